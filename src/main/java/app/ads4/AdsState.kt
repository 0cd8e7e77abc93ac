/*
 * Loads banner ads for positions not yet in savedAds, and records each one there once its load
 * reports a request. For each entry, loadAds builds the targeting map, configures an ad view and
 * starts the load. The listener then writes the view and its request to savedAds, marked as
 * loaded, so a position counts as taken only after that callback has run.
 */
package app.ads4

import android.content.Context
import app.ads.AdType as AdFormat
import model.AdSizeSpec as AdSize
import app.newsfeed.ColorResolver
import app.ui4.UiUtils
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.nordetor.ads.RobapaginasAdView

data class AdsState(
    val savedAds : MutableMap<Int,SavedAd> = mutableMapOf()
) {

    // Función montar anuncios
    // Aquí se cargan los anuncios que llegan por params
    fun loadAds(context: Context, params: ArrayList<AdBannerParams>) {
        // Two params with the same new position both pass this filter, and the later callback
        // overwrites the earlier entry.
        val paramsNotAlreadySaved = mutableListOf<AdBannerParams>()
        params.onEach {
            if (!savedAds.keys.contains(it.position)) {
                paramsNotAlreadySaved.add(it)
            }
        }

        paramsNotAlreadySaved.onEach {
            val sizes =
                UiUtils.buildAdParams(
                    context = context,
                    user = it.userLevel,
                    placement = it.position,
                    ep = it.idEpAuth,
                    adFormat = AdFormat.MPU
                )
            val adView =
                RobapaginasAdView(context).apply {
                    setAdSizes(
                        listOf(
                            AdSize("YOUR_AD_SLOT_ID", 300, 250),
                            AdSize("", 300, 600),
                        )
                    )
                }
            adView.adUnitId = it.adUnitId
            // Solo se envía la URL de contexto si no está vacía y no supera 512 caracteres
            it.contextUrl.trim()
                .takeIf { url -> url.isNotEmpty() && url.length <= 512 }
                ?.let { url -> adView.contentUrl = url }
            // toMutableMap gives a mutable copy of sizes, so the pos key can be added below.
            adView.customParams = sizes.toMutableMap()
            adView.siteId = "YOUR_SITE_ID"

            // Runs with the built request, and only then stores the position, with isLoaded set so
            // that ViewVisibilityListener ignores it from then on.
            val placeholderAdViewListener = { request: AdManagerAdRequest ->
                savedAds[it.position] = SavedAd(
                    request = request,
                    view = adView
                ).apply { isLoaded = true }
            }

            val posKey = ColorResolver.keyFor(it.position, "mpu")
            adView.customParams.put("pos", posKey)
            adView.loadFirstValidSize(
                customParams = adView.customParams,
                adListener = placeholderAdViewListener
            )
        }
    }
}
