package com.evsanor.dravino.android.radio.v2.ui

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Swipes on the radio's article preview: left plays the next article, right the previous one.
 * For an issue, up goes to the next section and down to the previous one.
 */
class GestureListener(
    private val sectionsEnabled: Boolean,
    private val onNext: () -> Unit,
    private val onPrev: () -> Unit,
    private val onPrevSection: () -> Unit,
    private val onNextSection: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val start = e1 ?: return false
        val dx = e2.x - start.x
        val dy = e2.y - start.y
        if (abs(dx) >= abs(dy)) {
            if (abs(dx) < SWIPE_DISTANCE || abs(velocityX) < SWIPE_VELOCITY) return false
            if (dx < 0) onNext() else onPrev()
            return true
        }
        if (!sectionsEnabled || abs(dy) < SWIPE_DISTANCE || abs(velocityY) < SWIPE_VELOCITY) return false
        if (dy < 0) onNextSection() else onPrevSection()
        return true
    }

    private companion object {
        const val SWIPE_DISTANCE = 100
        const val SWIPE_VELOCITY = 100
    }
}
