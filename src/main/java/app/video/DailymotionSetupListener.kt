/*
 * Receives the result of creating a Dailymotion player for an AdvancedVideoPlayer.
 */
package app.video

import android.util.Log
import android.widget.FrameLayout
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.nordetor.videoplayers.views.AdvancedVideoPlayer

class DailymotionSetupListener(val videoPlayer: AdvancedVideoPlayer) : Dailymotion.PlayerSetupListener {

    override fun onPlayerSetupFailed(error: PlayerError) {
        // A failed setup is only logged; the video player gets no callback.
        Log.d("DAILYMOTION", "Player Error: $error")
    }

    override fun onPlayerSetupSuccess(player: PlayerView) {
        // Stored before the view is added and onPlayerAttached runs, so the hook sees it set.
        videoPlayer.dailymotionPlayer = player
        (videoPlayer.binding.playerContainer as FrameLayout).addView(player)
        videoPlayer.onPlayerAttached()
    }
}
