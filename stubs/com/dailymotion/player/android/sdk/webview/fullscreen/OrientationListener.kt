// Stand-in for the Dailymotion player SDK's fullscreen OrientationListener (absent from the tree and the registry): a device-rotation listener the helper enables and disables; the stand-in does not rotate the player.
package com.dailymotion.player.android.sdk.webview.fullscreen

import android.content.Context
import android.view.OrientationEventListener

internal class OrientationListener(
    /** The FullscreenOrientationHelper that owns it (the stand-in does not call back). */
    val helper: Any,
    context: Context
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
    }
}
