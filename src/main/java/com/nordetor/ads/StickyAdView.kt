/*
 * Hosts a sticky Ad Manager banner with a close button in a ConstraintLayout. Construction
 * inflates sticky_ad_view, checks its required children and reads one size and two colours from
 * XML attributes. It then pins the close button to the right corner and sets its click listener.
 * Each companion loader calls getConfigAdView, which builds a new AdManagerAdView from the current
 * adSizes and adUnitId and swaps it into the ad container, so these fields must be set before a
 * load. loadStickyAd always loads a request, while loadDtbStickyAd loads only when publisherId is
 * set.
 */
package com.nordetor.ads

import adconfig.AdDefaults
import adconfig.AdStyleables
import ads2.StickyVisibilityAction
import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import adbindings.StickyBinding
import com.amazon.device.ads.DTBAdResponse
import com.jalrevex.jalrevex.R
import com.google.ads.mediation.e_2
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.evsanor.dravino.android.publications.books.view.ClickDispatcher
import common.AdRequestTask
import common.ListUtils
import kotlin.random.Random
import app.ads2.AdSizeConfig
import app.ads2.StickyAdLoader
import model.AdSizeSpec
import util.ViewFinder
import util.resolveAdUnitId

class StickyAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    // region Constants
    companion object {
        /**
         * Fallback for a width or height missing from XML, so such a size becomes 0 in that
         * dimension.
         */
        const val DEFAULT_COUNT = 0
        @JvmStatic
        fun loadStickyAd(adview:StickyAdView): Unit = adview.run {
            // Each call makes a new ad view and drops the one shown before from the container.
            val adView = getConfigAdView()
            AdManagerAdRequest.Builder().apply {
                for ((key, value) in customTargeting) {
                    addCustomTargeting(key, value)
                }
                contentUrl?.let {
                    it.takeIf { url -> url.isNotEmpty() }?.let { url ->
                        setContentUrl(url)
                    }
                }
                
                // Marks about 90% of the requests as optimized for Intowow.
                addCustomTargeting("intowow_optimized", (Random.nextDouble() < 0.9).toString())
                
            }.build().also { request ->
                val sizes = ListUtils.prepend(AdSize.FLUID, adSizes.map { AdSize(it.width, it.height) })
                // The same built request goes to StickyAdLoader and to the view. The loader gets
                // FLUID ahead of the declared sizes: adSizes [320x50] gives [FLUID, 320x50]. It
                // also gets the raw adUnitId, while the view gets the resolved one.
                StickyAdLoader.load(
                    context, request,
                    AdSizeConfig(sizes, 3, 8),
                    adUnitId ?: ""
                )
                // Load.
                adView.loadAd(request)
            }
        }
        @JvmStatic
        fun loadDtbStickyAd(adview:StickyAdView,dtbAdResponse: DTBAdResponse): Unit = adview.run{
                val adView = getConfigAdView()
                // The builder exists only when publisherId is non-null. Without it, the targeting
                // and content URL steps below act on null and no request is loaded.
                val adRequest = publisherId?.let {
                    AdManagerAdRequest.Builder().apply {
                        // Only when e is non-empty are its pairs added: from i() when b is true,
                        // otherwise from d(). They are added before customTargeting.
                        if (dtbAdResponse.e.size > 0) {
                            val amazonParams = if (dtbAdResponse.b) {
                                dtbAdResponse.i()
                            } else {
                                dtbAdResponse.d()
                            }
                            for ((key, value) in amazonParams) {
                                addCustomTargeting(key, value)
                            }
                        }
                        setPublisherProvidedId(it)
                    }
                }
                // Add custom targeting.
                for ((key, value) in customTargeting) {
                    adRequest?.addCustomTargeting(key, value)
                }
                // Set content url.
                contentUrl?.let {
                    it.takeIf { url -> url.isNotEmpty() }?.let { url ->
                        adRequest?.setContentUrl(url)
                    }
                }
                // Build ad request.
                adRequest?.let {
                    // This shadows the outer adRequest, which holds the builder, with the built
                    // request.
                    val adRequest = it.build()
                    adView.loadAd(adRequest)
                }
        }
        

        
    }

    // endregion
    
    // region Views
    private val binding: StickyBinding = LayoutInflater.from(context).inflate(R.layout.sticky_ad_view, this, false).let { rootView ->
        addView(rootView)
        // Fails the same way a generated view binding does when a required child view is missing.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // A missing required child throws a NullPointerException naming the resource, the way a
        // generated binding does.
        val adContainer = ViewFinder.findChildViewById<FrameLayout>(R.id.adContainer, rootView) ?: missingView(R.id.adContainer)
        // ad_group is only checked for presence and is not kept in the binding.
        ViewFinder.findChildViewById<Group>(R.id.ad_group, rootView) ?: missingView(R.id.ad_group)
        val closeButtonAdsLayout = ViewFinder.findChildViewById<FrameLayout>(R.id.close_button_ads_layout, rootView)
            ?: missingView(R.id.close_button_ads_layout)
        val listLine = ViewFinder.findChildViewById<View>(R.id.list_line, rootView) ?: missingView(R.id.list_line)
        val listLine2 = ViewFinder.findChildViewById<View>(R.id.list_line2, rootView) ?: missingView(R.id.list_line2)
        // The binding takes the root, the ad container, the close button frame and both list
        // lines, in that order.
        StickyBinding(rootView as ConstraintLayout, adContainer, closeButtonAdsLayout, listLine, listLine2)
    }
    
    // endregion
    
    // region Fields
    var contentUrl: String? = null
    var publisherId: String? = null
    var adUnitId: String? = null
    var customTargeting: LinkedHashMap<String, String> = LinkedHashMap()
    val adSizes: ArrayList<AdSizeSpec> = ArrayList()
    var pendingAdRequest: AdRequestTask? = null
    /** Takes a click on the close button; without one the click hides the sticky ad. */
    var dismissHandler: ((View) -> Unit)? = null
    // endregion
    
    init {
        // Only a view inflated from XML reads attributes. A view built in code keeps adSizes empty
        // until the caller fills it.
        if (attributeSet != null) {
            val styledAttributes = context.obtainStyledAttributes(attributeSet, AdStyleables.StickyAdView, 0, 0)
            
            // Attribute indices used here: 0 name, 2 height, 3 width, and 1 and 4 are the colours
            // read in setUpStickyColors.
            styledAttributes.apply {
                // Main size.
                val adSizeName: String? = getString(0)
                val adWidth: Int = getInt(3, DEFAULT_COUNT)
                val adHeight: Int = getInt(2, DEFAULT_COUNT)
                // Clearing first leaves exactly one size taken from XML.
                adSizes.clear()
                adSizes.add(
                    AdSizeSpec(
                        adSizeName,
                        adWidth,
                        adHeight
                    )
                )
                // This must run before recycle below, because it reads the colours from the same
                // TypedArray.
                setUpStickyColors(styledAttributes)
            }.recycle()
        }
        // This runs for every instance, so the close button always starts in the right corner.
        setRightCloseIcon(true)
        binding.closeButtonAdsLayout.setOnClickListener(ClickDispatcher(17, this, binding))
    }
    
    /**
     * The ad view is created from the inflated root's context.
     */
    private fun getConfigAdView(): AdManagerAdView = AdManagerAdView(binding.root.context).apply {
        setAdSizes(*(this@StickyAdView.adSizes.map { AdSize(it.width, it.height) }.toTypedArray()))
        // A null adUnitId falls back to the default id. A set one passes through resolveAdUnitId
        // with the default.
        adUnitId = this@StickyAdView.adUnitId?.let { resolveAdUnitId(AdDefaults.DEFAULT_AD_UNIT_ID, it) } ?: AdDefaults.DEFAULT_AD_UNIT_ID
        (binding.adContainer as FrameLayout).let { container ->
            container.removeAllViews()
            container.addView(this)
        }
        // The listener wraps two StickyVisibilityAction instances on the binding, built with 1 and
        // 0.
        setAdListener(e_2(StickyVisibilityAction(binding, 1), StickyVisibilityAction(binding, 0)))
        // Sound effects are turned off on the new ad view.
        isSoundEffectsEnabled = false
    }

    
    private fun setRightCloseIcon(isRightCornered: Boolean){
        val rootView: ConstraintLayout = binding.root
        val constraintSet = ConstraintSet().apply { clone(rootView) }
        // For true, START is unset and END is tied to the parent's end, pinning the button to the
        // end edge. False mirrors this.
        val idLeft = if(isRightCornered) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
        val idRight = if(isRightCornered) ConstraintLayout.LayoutParams.PARENT_ID else   ConstraintLayout.LayoutParams.UNSET

        with(constraintSet) {
            val view = binding.closeButtonAdsLayout
            connect(view.id, ConstraintSet.END, idRight, ConstraintSet.END)
            connect(view.id, ConstraintSet.START, idLeft, ConstraintSet.START)
            // The constraints are applied to the root before the corner drawable is swapped to
            // match the chosen side.
            applyTo(rootView)
            view.background =  if(isRightCornered)
                context.getDrawable(R.drawable.right_corner_background_sticky_ads)
            else context.getDrawable(R.drawable.left_corner_background_sticky_ads)
        }
    }

    private fun setUpStickyColors(typedArray: TypedArray) {
        // The theme's white and black are used when the XML leaves either colour unset.
        val bgColor = typedArray.getColor(1, resources.getColor(R.color.white, context.theme))
        val brandColor = typedArray.getColor(4, resources.getColor(R.color.black, context.theme))
        (binding.adContainer as FrameLayout).background.setTint(bgColor)
        // The container, the first list line and the close button frame all take the same
        // background tint.
        binding.listLine.background.setTint(bgColor)
        val imageView = binding.closeButtonAdsLayout as FrameLayout
        imageView.background.setTint(bgColor)
        // Only the first ImageView child gets the brand colour. With no ImageView, no filter is
        // set.
        val image = imageView.children.firstOrNull { it is ImageView } as? ImageView
        image?.colorFilter = PorterDuffColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP)
    }
}
