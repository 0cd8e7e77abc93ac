/*
 * Passes a touch gesture to children once it drifts sideways past the touch slop, so horizontal
 * drags are not taken as pull-to-refresh. The x from ACTION_DOWN is kept and every later move is
 * measured from it.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.abs

class SwipeRefreshLayoutEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var prevX = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> prevX = event.x
            MotionEvent.ACTION_MOVE -> {
                val xDiff: Float = abs(event.x - prevX)

                // Example: slop 8 px, down at x=100, move to x=110 gives a gap of 10, so this
                // layout does not intercept.
                if (xDiff > touchSlop) {
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }
}
