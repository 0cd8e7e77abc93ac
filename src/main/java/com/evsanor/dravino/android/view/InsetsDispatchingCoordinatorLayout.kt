/*
 * CoordinatorLayout that sends window insets to each child directly and then runs
 * CoordinatorLayout's own dispatch.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

import androidx.coordinatorlayout.widget.CoordinatorLayout

import androidx.core.view.iterator

open class InsetsDispatchingCoordinatorLayout : CoordinatorLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Children get the insets in this loop and may get them again from the default dispatch. The
     * value returned is whatever the default dispatch returns, not the loop's results.
     */
    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // Hand the insets to every child before the default dispatch
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as View).dispatchApplyWindowInsets(insets)
        }

        return super.dispatchApplyWindowInsets(insets)
    }

}
