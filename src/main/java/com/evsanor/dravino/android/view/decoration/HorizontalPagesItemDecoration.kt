/*
 * Adds a fixed gap beside even layout positions only, on the right or, for right-to-left lists, on
 * the left.
 */
package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

/**
 * Horizontal recycler view divider - adds a space after every second item, mirrored for right-to-left layouts
 */
class HorizontalPagesItemDecoration(private val isRightToLeft: Boolean) : RecyclerView.ItemDecoration() {
    companion object {
        private val SPACE = GlobalConfiguration.getDimensionSize(8)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Positions 0, 2 and 4 get the gap, so in left-to-right order it falls between items 0 and
        // 1 and between 2 and 3, while 1 and 2 touch.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            if (isRightToLeft) {
                outRect.left = SPACE
            } else {
                outRect.right = SPACE
            }
        }
    }
}
