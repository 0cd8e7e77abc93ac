/*
 * Makes a view follow its pressed drawable state by scaling it down while pressed and back to full
 * size on release. A caller invokes apply() whenever the state may have changed, and apply()
 * starts an animation only when the pressed flag differs from isPressed. At most one animation
 * runs at a time. A change that happens during an animation is picked up because the end listener
 * calls apply() again, and a cancel snaps the view back to scale 1 with isPressed false.
 */
package com.evsanor.dravino.android.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

class PressAnimationHandler(
    val view: View,
    private val pressedScale: Float = PRESSED_SCALE
) {
    /**
     * Non-null while an animation runs; update uses this as its guard.
     */
    var animator: AnimatorSet? = null
    var isPressed = false

    private fun createAnimator(newIsPressed: Boolean): AnimatorSet {
        // Starts from the view's current scale, so a release begins from the pressed scale and not
        // from a fixed value.
        val startScale = view.scaleX
        val newScale = if (newIsPressed) {
            pressedScale
        } else {
            1f
        }

        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, startScale, newScale)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, startScale, newScale)

        return AnimatorSet().apply {
            duration = ANIM_DURATION
            // Pressing decelerates into the smaller size, and releasing overshoots past 1 with
            // tension 3 before it settles.
            interpolator = if (newIsPressed) {
                DecelerateInterpolator()
            } else {
                OvershootInterpolator(3f)
            }
            play(scaleX).with(scaleY)
            duration = ANIM_DURATION
        }
    }

    private val drawablePressedState: Boolean
        get() {
            return view.drawableState.any {
                it == android.R.attr.state_pressed
            }
        }

    /**
     * Centres the pivot on the measured size so the view scales about its middle; for example, 200
     * by 80 gives a pivot of 100, 40.
     */
    private fun setCenterPivot() {
        val newPivotX = view.measuredWidth / 2f
        if (view.pivotX != newPivotX) {
            view.pivotX = newPivotX
        }

        val newPivotY = view.measuredHeight / 2f
        if (view.pivotY != newPivotY) {
            view.pivotY = newPivotY
        }
    }

    private fun update(newIsPressed: Boolean) {
        // A change arriving mid-animation is not lost, because onAnimationEnd calls apply() and
        // compares the state again.
        if (animator != null) {
            return
        }

        setCenterPivot()
        // Set before the animation starts so that later apply() calls compare against the target
        // state.
        isPressed = newIsPressed

        animator = createAnimator(newIsPressed).apply {
            addListener(object : AnimatorListenerAdapter() {
                // Restores full scale and the released state; Android follows a cancel with
                // onAnimationEnd, which then calls apply() again.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animator = null
                    isPressed = false
                    view.scaleX = 1f
                    view.scaleY = 1f
                    return
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animator = null
                    this@PressAnimationHandler.apply()
                }
            })
        }
        animator?.start()
    }

    fun apply() {
        val newIsPressed = drawablePressedState
        if (isPressed != newIsPressed) {
            update(newIsPressed)
        }
    }

    companion object {
        /**
         * The pressed view shrinks to 90% of its size over 200 ms.
         */
        private const val PRESSED_SCALE = 0.9F
        private const val ANIM_DURATION = 200L
    }
}
