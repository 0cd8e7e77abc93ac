package com.dailymotion.player.android.sdk.webview

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * Uses a blank 1x1 bitmap as the default video poster
 */
internal class BlankVideoPosterChromeClient : WebChromeClient() {
    /**
     * A new 1x1 ARGB_8888 bitmap is created on each call and replaces the WebView's default
     * poster.
     */
    override fun getDefaultVideoPoster(): Bitmap =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
