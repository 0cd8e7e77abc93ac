/*
 * A click listener that drops any click arriving within 1000 ms of the last accepted one and
 * passes the rest to onSingleClick.
 */
package com.evsanor.dravino.android.utils.ui

import android.os.SystemClock
import android.view.View

abstract class No2TapOnClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View)
}
