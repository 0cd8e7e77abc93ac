/*
 * Delivers one playback event to the YouTube web view's listener when run, with the id chosen at
 * construction mapping 0 to resume, 1 to start, 2 to buffering, 3 to pause and any other to end.
 */
package app.video

import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import com.nordetor.videoplayers.views.YTWebView
import app.ads3.PlaybackEndedEvent as PlayerEnd
import app.ads3.PlaybackStartedEvent as PlayerStart
import events.VideoBuffering
import app.ads3.PauseEvent as VideoPause
import app.ads3.ResumeEvent as VideoPlay

class YTWebViewEventRunnable(val webView: YTWebView, val id: Int) : Runnable {
    override fun run() {
        // A null listener means nothing is sent.
        val listener = webView.mPlayerEventListener as AdvancedVideoPlayer?
        when (id) {
            0 -> listener?.onPlayerEvent(VideoPlay)
            1 -> listener?.onPlayerEvent(PlayerStart)
            2 -> listener?.onPlayerEvent(VideoBuffering)
            3 -> listener?.onPlayerEvent(VideoPause)
            else -> {
            listener?.onPlayerEvent(PlayerEnd)
            }
        }
    }
}
