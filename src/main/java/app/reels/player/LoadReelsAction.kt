/*
 * Loads the reels for an optional pin and puts them into the view model's UI state. It then
 * requests one banner for each ad slot in the resulting item list and reports the screen view.
 */
package app.reels.player

import android.content.Context
import app.ads4.AdBannerParams
import result.ErrorResult
import result.SuccessResult
import data.business.ReelsBusiness
import kotlinx.coroutines.flow.update
import app.ads.ScreenType

internal suspend fun ReelsViewModel.loadReelsAction(context: Context, pin: String?) {

    // A null pin is sent as an empty string.
    when (val result = getReelsUseCase.loadReels(pin.orEmpty())) {
        is ErrorResult -> {
            // On failure no ads are requested, and the screen view is still reported, with isLive
            // false.
            uiState.update { it.copy(isLoading = false) }
            sendScreenView(isLive = false)
            return
        }

        is SuccessResult -> {
            // A null success value leaves the items unchanged, but the ad step below still runs on
            // the existing items.
            result.value?.let { reels ->
                loadReels(reels as ReelsBusiness, pin)
            }
        }
    }

    // Read after loadReels so that the ad slots match the items just built.
    val state = uiState.value

    val adParams = state.items
        .filterIsInstance<ItemReelsAd>()
        .map { adItem ->
            AdBannerParams(
                state.idEpAuth,
                adItem.adUnit,
                state.contextUrl,
                adItem.position,
                state.userLevel,
                ScreenType.HOME
            )
        }

    if (adParams.isNotEmpty()) {
        state.ads.loadAds(context, ArrayList(adParams))
    }

    // The screen view's isLive flag is true only when at least one banner was requested.
    val hasAds = adParams.isNotEmpty()
    sendScreenView(hasAds)
}
