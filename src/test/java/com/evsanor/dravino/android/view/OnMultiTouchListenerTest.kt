/*
 * Feeds OnMultiTouchListener a one-finger gesture built with MotionEvent.obtain and records which
 * swipe callbacks fire. The finger goes down at x 100, moves through 200 and 300, and lifts at
 * 400, with y fixed at 200, over 60 ms. That is a 300 px move to the right, and exactly one right
 * swipe is expected.
 */
package com.evsanor.dravino.android.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnMultiTouchListenerTest {

    /** A quick fling of one finger from left to right (as on an issue's cover) is a right swipe. */
    @Test
    fun flingFromLeftToRightIsARightSwipe() {
        val swipes = mutableListOf<String>()
        val listener = object : OnMultiTouchListener() {
            override fun onSwipeLeft() {
                swipes.add("left")
            }

            override fun onSwipeRight() {
                swipes.add("right")
            }
        }
        val view = View(RuntimeEnvironment.getApplication())
        // Every event shares this down time, and their event times step 20 ms apart.
        val down = SystemClock.uptimeMillis()

        listener.onTouch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        listener.onTouch(view, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200f, 200f, 0))
        listener.onTouch(view, MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 300f, 200f, 0))
        // The lift ends the gesture: dx = 400 - 100 = 300 and dy = 0, so no left swipe and no
        // second right swipe may be recorded.
        listener.onTouch(view, MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 400f, 200f, 0))

        assertEquals(listOf("right"), swipes)
    }
}
