// Stand-in for the Dailymotion player SDK's FullscreenOrientation (absent from the tree and the registry): the screen orientation of the fullscreen player.
package com.dailymotion.player.android.sdk.webview.fullscreen

internal enum class FullscreenOrientation {
    LANDSCAPE,
    PORTRAIT,
    REVERSE_PORTRAIT,
    REVERSE_LANDSCAPE
}
