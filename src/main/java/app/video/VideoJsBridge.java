/*
 * Exposes callbacks to JavaScript in a WebView and forwards each call to the main thread as a
 * runnable aimed at the YTWebView. Methods on a JavaScript interface run on a WebView background
 * thread, so posting through a main-looper Handler keeps the player updates on the UI thread. Each
 * method returns whether the Handler's queue accepted the post.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.nordetor.videoplayers.views.YTWebView;

public final class VideoJsBridge {
    public final Handler handler;
    public final YTWebView videoView;

    public VideoJsBridge(YTWebView ytWebView) {
        this.videoView = ytWebView;
        // The Handler is bound to the main looper at construction, so the bridge can be built on
        // any thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public final boolean onIFrameReady() {
        // The integer picks the event the runnable raises: 2 here, and 4, 3, 0 and 1 for ended,
        // paused, resumed and started below.
        return this.handler.post(new YTWebViewEventRunnable(this.videoView, 2));
    }

    @JavascriptInterface
    public final boolean onProgressChanged(double d, double d2) {
        return this.handler.post(new YTWebViewTimeRunnable(this.videoView, d, d2));
    }

    @JavascriptInterface
    public final boolean onSeekEnd(double d) {
        // Seek end and seek start share one runnable class, told apart by the last argument, 0 for
        // end and 1 for start.
        return this.handler.post(new YTWebViewProgressRunnable(this.videoView, d, 0));
    }

    @JavascriptInterface
    public final boolean onSeekStart(double d) {
        return this.handler.post(new YTWebViewProgressRunnable(this.videoView, d, 1));
    }

    @JavascriptInterface
    public final boolean onVideoEnded() {
        return this.handler.post(new YTWebViewEventRunnable(this.videoView, 4));
    }

    @JavascriptInterface
    public final boolean onVideoPaused() {
        return this.handler.post(new YTWebViewEventRunnable(this.videoView, 3));
    }

    @JavascriptInterface
    public final boolean onVideoResumed() {
        return this.handler.post(new YTWebViewEventRunnable(this.videoView, 0));
    }

    @JavascriptInterface
    public final boolean onVideoStarted() {
        return this.handler.post(new YTWebViewEventRunnable(this.videoView, 1));
    }
}
