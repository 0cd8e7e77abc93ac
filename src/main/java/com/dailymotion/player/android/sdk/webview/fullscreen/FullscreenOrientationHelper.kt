/*
 * Holds the fullscreen orientation state and an orientation listener built on the application
 * context, started and stopped by the dialog fragment, with the activity kept only weakly.
 */
package com.dailymotion.player.android.sdk.webview.fullscreen

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

internal class FullscreenOrientationHelper(activity: FragmentActivity) {

    val orientationListener = OrientationListener(this, activity.applicationContext)

    /**
     * Held weakly, so this helper, which the fragment keeps for its lifetime, does not stop the
     * activity from being collected.
     */
    val activityRef = WeakReference(activity)

    var enabled: Boolean = true
    var currentOrientation: FullscreenOrientation = FullscreenOrientation.LANDSCAPE
    var lastOrientation: FullscreenOrientation = FullscreenOrientation.LANDSCAPE

    internal fun start() {
        orientationListener.enable()
    }

    internal fun stop() {
        orientationListener.disable()
        enabled = false
    }
}
