/*
 * Fades a view from fully opaque to fully transparent over one second at constant speed by
 * animating its alpha property.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

fun fadeOutView(view: View) {
    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
        duration = 1_000L
        interpolator = LinearInterpolator()
        start()
    }

}
