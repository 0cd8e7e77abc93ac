package com.nordetor.videoplayers.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The video players' YouTube web view. Only its shared ready state is named in the tree
 * (JsResultCallback type 0 reads it when the page's script answers).
 */
class YTWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /** The player view whose listener this page's events go to (the AdvancedVideoPlayer holding it). */
    var mPlayerEventListener: Any? = null

    companion object {
        /** The YouTube player's last reported state (0 until the page reports one). */
        @JvmField
        var readyState: Int = 0
    }
}
