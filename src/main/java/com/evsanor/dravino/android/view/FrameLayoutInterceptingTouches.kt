/*
 * FrameLayout whose touch interception a pluggable listener can force.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class FrameLayoutInterceptingTouches @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var interceptTouchListener: InterceptTouchListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only an explicit true from the listener steals the gesture from the children. A null
        // listener or a false result falls back to the default interception.
        return if (interceptTouchListener?.onInterceptTouchEvent(ev) == true) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
