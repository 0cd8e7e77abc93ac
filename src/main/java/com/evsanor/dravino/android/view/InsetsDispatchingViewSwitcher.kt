/*
 * ViewSwitcher that gives every child the same window insets, including the child not currently
 * shown.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.ViewSwitcher

import androidx.core.view.iterator

open class InsetsDispatchingViewSwitcher : ViewSwitcher {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        // Every child gets the same, unconsumed insets
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as View).dispatchApplyWindowInsets(insets)
        }

        // Whatever the children consume is ignored. Skipping super also means the switcher's own
        // inset handling is bypassed.
        return insets
    }

}
