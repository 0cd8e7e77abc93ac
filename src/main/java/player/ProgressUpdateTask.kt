package player

import androidx.media3.common.MediaItem
import com.nordetor.videoplayers.views.AdvancedVideoPlayer

/**
 * A task posted to a video-player view; kind picks what it does with target and value.
 * Kind 6: the player's content source changed (DeletePreferenceAction 12 posts it once per new
 * tag value): the content player is given the new url and prepared; playback is not started here.
 */
class ProgressUpdateTask(val kind: Int, val target: Any?, val value: Any?) : Runnable {

    override fun run() {
        when (kind) {
            6 -> {
                val player = target as AdvancedVideoPlayer
                val url = value as String
                // The view may have been given another url before this task ran; only the latest counts.
                if (player.tag != url) return
                player.contentPlayer.setMediaItem(MediaItem.fromUri(url))
                player.contentPlayer.prepare()
                player.playerState = AdvancedVideoPlayer.PlayerState.NOT_STARTED
            }
            else -> throw IllegalArgumentException("ProgressUpdateTask kind $kind")
        }
    }
}
