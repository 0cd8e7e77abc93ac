/*
 * Delivers a ProgressEvent built from the time and duration captured at construction to the web
 * view's listener, if one is set, when run.
 */
package app.video

import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import com.nordetor.videoplayers.views.YTWebView
import app.ads3.ProgressEvent as TimeUpdate

class YTWebViewTimeRunnable(val webView: YTWebView, val currentTime: Double, val duration: Double) :
    Runnable {
    override fun run() {
        val listener = webView.mPlayerEventListener as AdvancedVideoPlayer?
        listener?.onPlayerEvent(TimeUpdate(currentTime, duration))
    }
}
