/*
 * Dispatches on kind. Kinds 0 and 1 both require a String, call the callback and return Unit. Kind
 * 2 builds a muted AdvancedVideoPlayer for the given Context, with a listener wrapping the
 * callback. Any other kind requires a SqlConnection and returns the callback's result.
 */
package app.onboarding2

import android.content.Context
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import h9.SqlConnection
import qg.PlayerEventListener

class VideoPlayerHandler(
    private val kind: Int,
    private val callback: () -> Any?
) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the type and throws ClassCastException on a mismatch; the
                // string itself is not used.
                value as String
                callback()
                return Unit
            }
            1 -> {
                value as String
                callback()
                return Unit
            }
            2 -> {
                val context = value as Context
                val player = AdvancedVideoPlayer(context)
                val listener = PlayerEventListener(callback)
                player.setEventListener(listener)
                player.setVolume(0.0f)
                return player
            }
            else -> {
                value as SqlConnection
                return callback()
            }
        }
    }
}
