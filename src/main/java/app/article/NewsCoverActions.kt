package app.article

import android.content.Context
import androidx.core.net.toUri
import analytics.tracking.TrackTtsEventCoroutine
import app.animation.TransitionType
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.news.ui.AppUiUtils.Companion.navigateWithTransition
import app.playback.AudioPlayer
import article.model.NewsPreview
import kotlinx.coroutines.launch
import news.view.entity.EpNewsCardViewEntity
import app.screens.NewsComposables
import androidx.core.os.bundleOf
import com.jalrevex.jalrevex.R

class NewsCoverActions(
    val navigationState: ArticleViewModel,
    val context: Context
) {
    /**
     * A game card's button ([uri], the card's [title], the button's [restriction]): the game's page
     * opens when the access check lets the user play it (CardOpenAction); otherwise its access
     * dialog shows and the card waits for the entitlements to change.
     */
    fun openGame(uri: String, title: String, restriction: app.content.model2.ContentStatus) {
        val action = CardOpenAction(navigationState, GameCard(true, title, uri, restriction), uri)
        navigationState.launchInScope(navigationState.dispatcher) { action() }
    }

    fun openItem(item: String, isWarmUp: Boolean) {
        // TTS is reset on both branches, before the link is inspected.
        navigationState.resetTts()
        // The leading dot in the suffix check keeps hosts that merely end in the same letters from
        // matching.
        val uri = item.toUri()
        // Links to the site itself open the in-app news detail; anything else is handed off.
        if (
            uri.host == "newsportal.example" ||
            // The host the content service's links name (site_host), as the web view checks it.
            uri.host == context.getString(R.string.site_host) ||
            uri.host?.endsWith(".newsportal.example") == true ||
            uri.scheme == "newsportal"
        ) {
            val st = navigationState.pageState
            // Warm-up skips the opening handler and leaves navigatedToNews unchanged, but still
            // saves previews and navigates.
            if (!isWarmUp) {
                val activity = AppUiUtils.findActivity(context)
                if (activity != null) {
                    navigationState.interAdsManager.showInterstitialIfEligible(activity)
                }
                st.navigatedToNews = true
            }
            // The preview set is saved before navigating; turning values into a set stores equal
            // cards once.
            navigationState.taggedHandler.putValue(
                st.previews.values.mapNotNull { card -> card.url?.let { NewsPreview(url = it) } }.toSet(),
                "newsList"
            )
            // The link is URL-encoded so its slashes stay inside {uri}; null section values are
            // sent as empty strings.
            navigateWithTransition(null,
                NavCommand(
                    "/news/{uri}".replace(
                        oldValue = "{uri}",
                        newValue = NewsComposables.urlEncode(item)
                    ),
                    bundleOf(
                        "sectionName" to (st.mSectionName ?: ""),
                        "section" to (st.mSection ?: ""),
                    )
                ),
                navigationState.navigationManager, 4
            )
        } else {
            // Off-site links go to openExternal with forceBrowser off.
            navigationState.navigationManager.openExternal(context, item, false)
        }
    }

    fun playTts(card: EpNewsCardViewEntity, playerWrapper: AudioPlayer?) {
        // A null url hashes like an empty one, so such cards share the middle part; nanoTime
        // separates repeated plays.
        val sessionId = "tts:${(card.url ?: "").hashCode()}:${System.nanoTime()}"
        val analyticsManager = navigationState.analyticsManager
        // Tracking is launched on the analytics scope and not awaited before playback starts.
        analyticsManager.scope.launch(block = TrackTtsEventCoroutine(analyticsManager, sessionId))
        navigationState.ttsManager.reportEvent(
                player = playerWrapper,
                extra = card.headline ?: "",
                event = card.url,
                account = card.ttsInfo.account,
                audioId = card.ttsInfo.refId,
            )
    }

    /**
     * Encodes the item into {newsuri}, sends no extra params and opens with a down-top transition.
     */
    fun openVideo(item: String) {
        navigateWithTransition(TransitionType.DownTop,
                NavCommand(
                    "/video/uri/{newsuri}".replace(
                        oldValue = "{newsuri}",
                        newValue = NewsComposables.urlEncode(item)
                    ),
                    bundleOf()
                ),
                navigationState.navigationManager,
                0
            )
    }
}
