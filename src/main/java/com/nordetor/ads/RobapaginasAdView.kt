package com.nordetor.ads

import adconfig.AdDefaults
import adconfig.AdStyleables
import ads2.ViewVisibilityAction
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import adbindings.LoaderBinding
import com.amazon.device.ads.DTBAdResponse
import com.jalrevex.jalrevex.R
import com.google.ads.mediation.e_2
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import model.AdSizeSpec
import util.ViewFinder
import util.resolveAdUnitId

class RobapaginasAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    // region Constants
    companion object {
        const val DEFAULT_COUNT = 0

        @JvmStatic
        fun buildDtbRequest(adview:RobapaginasAdView, request:(AdManagerAdRequest)->Unit, dtbAdResponse: DTBAdResponse)=adview.run{
            // Each call replaces adView with a newly configured view. getConfigAdView empties
            // adContainer first, so the previous ad view is detached.
            adView = getConfigAdView()
            val builder = AdManagerAdRequest.Builder()

            // DTB keys are added before applyTargeting runs, so customTargeting and the content
            // URL are applied after them on the same builder.
            if (dtbAdResponse.e.size > 0) {
                val amazonParams = if (dtbAdResponse.b) {
                    dtbAdResponse.i()
                } else {
                    dtbAdResponse.d()
                }

                for ((key, value) in amazonParams) {
                    builder.addCustomTargeting(key, value)
                }
            }

            // The publisher-provided ID is set only when publisherId is non-null.
            publisherId?.let {
                builder.setPublisherProvidedId(it)
            }

            applyTargeting(builder)
            val adRequest = builder.build()
            request(adRequest)

        }

        @JvmStatic
        fun buildRequest(adview:RobapaginasAdView,request:(AdManagerAdRequest.Builder)->Unit)=adview.run{
            adView = getConfigAdView()
            val builder = AdManagerAdRequest.Builder()
            applyTargeting(builder)

            request(builder)
        }

    }

    // endregion
    
    // region Views
    private val binding: LoaderBinding = LayoutInflater.from(context).inflate(R.layout.banner_ad_view, this, false).let { rootView ->
        addView(rootView)
        // Fails the same way a generated view binding does when a required child view is missing.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val adContainer = ViewFinder.findChildViewById<FrameLayout>(R.id.adContainer, rootView) ?: missingView(R.id.adContainer)
        // adHeader is not kept in the binding, but its absence still aborts construction.
        ViewFinder.findChildViewById<TextView>(R.id.adHeader, rootView) ?: missingView(R.id.adHeader)
        LoaderBinding(0, adContainer, rootView as ConstraintLayout)
    }
    
    // endregion
    
    // region Fields
    var contentUrl: String? = null
    var publisherId: String? = null
    var adUnitId: String? = null
    var customTargeting: LinkedHashMap<String, String> = LinkedHashMap()
    val adSizes: ArrayList<AdSizeSpec> = ArrayList()
    var adView: AdManagerAdView? = null
        private set
    
    // endregion
    
    init {
        if (attributeSet != null) {
            // Indices follow AdStyleables.BannerAdView: 0 is the size name, 2 the width, 1 the
            // height. A missing width or height becomes DEFAULT_COUNT (0).
            val styledAttributes = context.obtainStyledAttributes(attributeSet, AdStyleables.BannerAdView, 0, 0)
            
            styledAttributes.apply {
                // Main size.
                val adSizeName: String? = getString(0)
                val adWidth: Int = getInt(2, DEFAULT_COUNT)
                val adHeight: Int = getInt(1, DEFAULT_COUNT)
                // Clearing first means the XML-declared size is the only entry after inflation.
                adSizes.clear()
                adSizes.add(
                    AdSizeSpec(
                        adSizeName,
                        adWidth,
                        adHeight
                    )
                )
                // Misc.
                val expandable: Boolean = getBoolean(3, false)
            }.recycle()
        }
    }

    
    private fun getConfigAdView(): AdManagerAdView = AdManagerAdView((binding.root as ConstraintLayout).context).apply {
        // Only width and height reach AdSize; the spec's name is not used here.
        setAdSizes(*(this@RobapaginasAdView.adSizes.map { AdSize(it.width, it.height) }.toTypedArray()))
        // A null adUnitId falls back to DEFAULT_AD_UNIT_ID. Otherwise resolveAdUnitId receives
        // both the default and the given value.
        adUnitId = this@RobapaginasAdView.adUnitId?.let { resolveAdUnitId(AdDefaults.DEFAULT_AD_UNIT_ID, it) } ?: AdDefaults.DEFAULT_AD_UNIT_ID
        (binding.adContainer as FrameLayout).let { container ->
            container.removeAllViews()
            // After removeAllViews, the container holds only the newest ad view.
            container.addView(this)
        }
        setAdListener(e_2(ViewVisibilityAction(binding, 1), ViewVisibilityAction(binding, 0)))
        isSoundEffectsEnabled = false
    }


    /** The targeting map under the name the feed's ad state uses: the same map as customTargeting. */
    var customParams: MutableMap<String, String>
        get() = customTargeting
        set(value) { customTargeting = LinkedHashMap(value) }

    /** The site the ad is shown for, as the feed's ad state sets it (kept for the requests' callers). */
    var siteId: String? = null

    /** Replaces the sizes asked for with [sizes], in order. */
    fun setAdSizes(sizes: List<AdSizeSpec>) {
        adSizes.clear()
        adSizes.addAll(sizes)
    }

    /**
     * Loads the ad with [customParams] as its targeting: when at least one size has a non-empty name
     * (the slot id), a new ad view is set up, its request built and loaded, and [adListener] gets the request.
     * Without any named size nothing is requested.
     */
    fun loadFirstValidSize(customParams: Map<String, String>, adListener: (AdManagerAdRequest) -> Unit) {
        if (adSizes.none { !it.name.isNullOrEmpty() }) return
        this.customParams = customParams.toMutableMap()
        buildRequest(this) { builder ->
            val request = builder.build()
            adView?.loadAd(request)
            adListener(request)
        }
    }

     /**
      * Entries go onto the builder in insertion order because customTargeting is a LinkedHashMap.
      */
     fun applyTargeting(builder: AdManagerAdRequest.Builder) {
        for ((key, value) in customTargeting) {
            builder.addCustomTargeting(key, value)
        }

        // An empty content URL is skipped the same way as null.
        contentUrl?.let {
            it.takeIf { url -> url.isNotEmpty() }?.let { url ->
                builder.setContentUrl(url)
            }
        }
    }

}
