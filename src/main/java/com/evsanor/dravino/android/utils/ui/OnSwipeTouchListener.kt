/*
 * Turns touches into horizontal swipe and single-tap callbacks. onTouch feeds every event to a
 * GestureDetector, and its listener calls onSwipeLeft, onSwipeRight or onClick, which subclasses
 * override.
 */
package com.evsanor.dravino.android.utils.ui

import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import kotlin.math.abs

internal open class OnSwipeTouchListener(context: Context?) : OnTouchListener {
    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())
    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    open fun onClick() {}

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    inner class GestureListener : SimpleOnGestureListener() {
        private val SWIPE_DISTANCE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100

        override fun onDown(e: MotionEvent): Boolean {
            // Claiming the down event is what lets the detector go on to report flings and taps
            // for this gesture.
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // If e1 is null, its coordinate counts as 0, so the distance becomes e2's raw
            // position.
            val distanceX = e2.x - (e1?.x ?: 0f)
            val distanceY = e2.y - (e1?.y ?: 0f)
            // A swipe needs mostly horizontal movement over 100 px and horizontal speed over 100
            // px/s. For example, dx 150, dy 40 and vx 300 calls onSwipeRight.
            return if (abs(distanceX) > abs(distanceY) && abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
            ) {
                if (distanceX > 0) onSwipeRight() else onSwipeLeft()
                true
            } else false
        }

        /**
         * This fires only once a double tap is ruled out, so onClick arrives after a short delay.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClick()
            return true
        }
    }

}
