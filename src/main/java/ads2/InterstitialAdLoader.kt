/*
 * Loads Google Ad Manager interstitial ads. The holder in adCache is reused if it has an ad loaded
 * within the last 1,800,000 ms (30 minutes). Otherwise a targeted request is built and sent, and
 * InterstitialLoadCallback fills the holder with the result. loadFirstValidSize separately
 * prepares a bidding request for the first size with a non-empty id, with a DeferredRenderer
 * carrying its callbacks. defaultAdUnit should be set before loading, since every ad unit path
 * starts from it.
 */
package ads2

import admodels.AdRequestArgs
import model.AdSizeSpec as AdSize2
import android.content.Context
import app.ads2.AdFormat
import app.ads2.AdTargeting
import app.callbacks4.CallbackRouter
import app.screens.joinPathSegments
import bidding.DeferredRenderer
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.random.Random

object InterstitialAdLoader {

    var defaultAdUnit: String = ""
    var adUnitPrefix: String = ""
    var loading = false
    /**
     * Created on first access and then shared by every load, so the cached ad and its load time
     * last across calls.
     */
    val adCache = lazy { InterstitialHolder() }

    fun loadFirstValidSize(
        adSizes: ArrayList<AdSize2>,
        onAdLoad: (Boolean) -> Any?,
        onRendered: () -> Unit
    ) {

        // If no size has a non-empty id, onRendered runs at once and no request is built.
        val validSize = adSizes.firstOrNull { it.id.isNullOrEmpty().not() } ?: run {
            onRendered()
            return
        }

        // The request targets Google Ad Manager and carries one size, the same one chosen above.
        val adRequest =
            DTBAdRequest(DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER)).apply {
                // Set the sizes for the ad request
                setSizes(
                    adSizes
                        .first { !it.id.isNullOrEmpty() }
                        .let { DTBAdSize(it.width, it.height, it.id) })

                // Send an ad request.
                e(DeferredRenderer(onRendered = onRendered, onAdLoad = { onAdLoad(it) }))
            }
    }

    fun loadInterstitialAd(
        requestArgs: AdRequestArgs,
        appContext: Context,
        callback: CallbackRouter
    ) {
        val holder = adCache.value
        // A cached ad is reused only if it was loaded within the last 30 minutes. For example,
        // with startTime 0, a call at 1,000,000 ms gives -800,000 < 0 and reports true at once. At
        // 1,800,000 ms, 0 < 0 is false, so a new load starts.
        if (System.currentTimeMillis() - 1800000 < holder.startTime && holder.ad != null) {
            callback(true)
            return
        }

        // apply changes the customTargeting object itself, so requestArgs keeps the added "pos"
        // entry.
        val params = requestArgs.customTargeting.apply {
            put("pos", "minter")
            // PEPuid is only sent when the id is not blank
            "".ifBlank { null }?.let { put("PEPuid", it) }
        }
        // A given adUnit is joined onto defaultAdUnit; without one, defaultAdUnit alone is the
        // path.
        val adUnitPath = requestArgs.adUnit?.let { joinPathSegments(defaultAdUnit, it) }
            ?: defaultAdUnit

        // Initialize a request for the given ad unit
        val request = AdManagerAdRequest.Builder()
            .apply {
                params.forEach {
                    addCustomTargeting(it.key, it.value)
                }

                // The publisher-provided id is set only when publisherId is non-null.
                requestArgs.publisherId?.let {
                    setPublisherProvidedId(it)
                }

            }
            .addCustomTargeting("intowow_optimized", (Random.nextDouble() < 0.9).toString())
            .build()
            .also {
                // Runs on the built request with the same path and the INTERSTITIAL format, before
                // the request is sent.
                AdTargeting.applyTargeting(
                    context = appContext,
                    adRequest = it,
                    adFormat = AdFormat.INTERSTITIAL,
                    adUnit = adUnitPath
                )
            }

        // The load result reaches the caller through InterstitialLoadCallback, which also stores a
        // successful ad in the shared holder.
        InterstitialAd.load(
            appContext, adUnitPath, request,
            InterstitialLoadCallback(
                callback = callback,
                cache = holder
            )
        )
    }
}
