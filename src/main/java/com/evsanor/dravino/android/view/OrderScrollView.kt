/*
 * A nested scroll view that never passes a focus request down to its children: the override always
 * returns false, reporting that no descendant took focus.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class OrderScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return false
    }
}
