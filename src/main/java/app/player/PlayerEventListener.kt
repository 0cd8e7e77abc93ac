package app.player

import androidx.media3.exoplayer.ExoPlayer
import app.ads3.AdEvent2
import com.google.ads.interactivemedia.v3.api.AdsLoader

/**
 * Listens to a video player: its set-up (the player and its ads loader, if ads play) and the
 * events it reports while playing.
 */
interface PlayerEventListener {
    fun onPlayerEvent(event: AdEvent2)

    /** The name the Dailymotion player's listeners report an event under. */
    fun onEvent(event: AdEvent2) = onPlayerEvent(event)

    fun onPlayerSetup(player: ExoPlayer, adsLoader: AdsLoader?)
}
