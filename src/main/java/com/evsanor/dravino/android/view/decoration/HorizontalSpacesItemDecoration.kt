package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal recycler view divider - adds a left space to every item except the first one of a non-grid list
 */
class HorizontalSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // In a grid every item, including the first, gets the left space; in other layouts
        // position 0 stays flush.
        if (parent.layoutManager !is GridLayoutManager && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0
        } else {
            outRect.left = space
        }
    }
}
