package com.evsanor.dravino.android.view

import android.view.MotionEvent

/** Asked first by [FrameLayoutInterceptingTouches] whether it takes a touch from its children. */
interface InterceptTouchListener {
    fun onInterceptTouchEvent(ev: MotionEvent?): Boolean
}
