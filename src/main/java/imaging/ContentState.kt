package imaging

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.ads3.AdEvent2
import app.ads3.PlaybackStartedEvent
import app.ads3.PlayerReadyEvent
import app.player.PlayerEventListener
import app.reels.player.ReelsViewModel
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.nordetor.videoplayers.views.AdvancedVideoPlayer

/**
 * The reels player's listener (app.callbacks3.CallbackLambda kind 19 sets it on the player it
 * builds): once the player is ready or the reel starts, the screen's loading state ends.
 * [playerState] holds the player the screen shows.
 */
class ContentState(
    val viewModel: ReelsViewModel,
    val player: AdvancedVideoPlayer,
    val playerState: MutableState<AdvancedVideoPlayer?>
) : PlayerEventListener {

    override fun onPlayerEvent(event: AdEvent2) {
        if (event === PlayerReadyEvent || event === PlaybackStartedEvent) {
            viewModel.setLoading(false)
        }
    }

    override fun onPlayerSetup(player: ExoPlayer, adsLoader: AdsLoader?) {
    }
}
