/*
 * RelativeLayout that hands the same window insets to each child and passes them on unchanged.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.widget.RelativeLayout

import androidx.core.view.iterator

class InsetsDispatchingRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        // Every child gets the same, unconsumed insets
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as View).dispatchApplyWindowInsets(insets)
        }

        // The children's results are discarded and super is never called, so this layout's own
        // inset handling does not run.
        return insets
    }
}
