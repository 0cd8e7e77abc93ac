/*
 * A ViewPager whose only change is touch interception. @JvmOverloads provides the (Context,
 * AttributeSet) constructor that layout inflation needs.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class EpViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
        ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // An IllegalArgumentException from the superclass means the event is not intercepted
        return try {
            super.onInterceptTouchEvent(ev)
        }catch (exception: IllegalArgumentException) {
            false
        }
    }
}
