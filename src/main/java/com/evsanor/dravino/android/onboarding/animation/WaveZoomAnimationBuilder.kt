/*
 * Provides the per-view animator for the wave. Each view fades from alpha 0 to 1 while scaling
 * from 0.6 to 1 on both axes, or the reverse when isReversed is set. createAnimator also applies
 * the start values to the view at once, so a view shows its first state while its delayed animator
 * waits.
 */
package com.evsanor.dravino.android.onboarding.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class WaveZoomAnimationBuilder(
    horizontalThreshold: Float,
    horizontalStep: Float,
    verticalThreshold: Float,
    verticalStep: Float,
    val pivotX: Float,
    val pivotY: Float
) : WaveAnimationBuilder(
    horizontalThreshold,
    horizontalStep,
    verticalThreshold,
    verticalStep
) {

    companion object {

        //from 0.6f to 1f
        private const val SCALE_START = 0.6f

        /**
         * SCALE_START plus SCALE_RANGE gives full size 1.
         */
        private const val SCALE_RANGE = 0.4f
    }


    private val isZoomIn: Boolean
        get() = true


    override fun createAnimator(view: View): Animator {
        var fromAlpha: Float
        var toAlpha: Float

        if (isZoomIn) {
            fromAlpha = 0f
            toAlpha = 1f
        } else {
            fromAlpha = 1f
            toAlpha = 0f
        }

        // This swaps the ends, so the reversed animation goes from alpha 1 to 0 and from scale 1
        // to 0.6.
        if (isReversed) {
            fromAlpha = if (fromAlpha == 0f) 1f else 0f
            toAlpha = if (toAlpha == 0f) 1f else 0f
        }

        // Scale follows alpha linearly: alpha 0 maps to 0.6 and alpha 1 maps to 1.0.
        val fromScale = SCALE_START + fromAlpha * SCALE_RANGE
        val toScale = SCALE_START + toAlpha * SCALE_RANGE

        view.scaleX = fromScale
        view.scaleY = fromScale
        view.alpha = fromAlpha

        // A negative pivot leaves the view's current pivot unchanged.
        if (pivotX >= 0f) {
            view.pivotX = pivotX
        }

        if (pivotY >= 0f) {
            view.pivotY = pivotY
        }

        val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale)
        val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)

        // The three separate play calls have no ordering, so scale and alpha animate together.
        return AnimatorSet().apply {
            play(scaleXAnimator)
            play(scaleYAnimator)
            play(alphaAnimator)
        }
    }
}
