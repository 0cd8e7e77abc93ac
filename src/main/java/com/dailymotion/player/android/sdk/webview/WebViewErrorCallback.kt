/*
 * A function object that, when invoked, reports a WebView load failure as a PlayerError to the
 * owner's current controller.
 */
package com.dailymotion.player.android.sdk.webview

import android.webkit.WebView
import com.dailymotion.player.android.sdk.Logger
import com.dailymotion.player.android.sdk.webview.error.PlayerError

class WebViewErrorCallback(
    private val owner: PlayerWebViewClient,
    view: WebView,
    private val errorCode: Int,
    private val description: String?,
    private val failingUrl: String?,
) : () -> Unit {
    override fun invoke() {
        val controller = owner.controller
        // When the controller is null the error is dropped without logging; a null description
        // gives an empty message.
        controller?.run {
            val error = PlayerError(
                code = errorCode.toString(),
                title = "Error while loading url: $failingUrl",
                message = description ?: "",
            )
            Logger.logError("WebView received an error: $description")
            notifyError(error)
        }
    }
}
