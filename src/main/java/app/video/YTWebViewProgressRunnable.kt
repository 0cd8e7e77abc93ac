/*
 * Delivers a seek event with the captured position to the web view's listener: id 0 sends seek
 * end, and every other id sends seek start.
 */
package app.video

import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import com.nordetor.videoplayers.views.YTWebView
import app.ads3.SeekEvent as SeekEnd
import events.SeekStart

class YTWebViewProgressRunnable(val webView: YTWebView, val position: Double, val id: Int) : Runnable {
    override fun run() {
       val listener = webView.mPlayerEventListener as AdvancedVideoPlayer?
        when (id) {
            0 ->  listener?.onPlayerEvent(SeekEnd(position))
            else ->  listener?.onPlayerEvent(SeekStart(position))
        }
    }
}
