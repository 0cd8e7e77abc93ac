/*
 * Returns the visible attached child views for an adapter position range, grouped into rows of
 * views that share a top edge.
 */
package com.evsanor.dravino.android.utils.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * [RecyclerView] helper function that retrieves
 * the visible rows in the RecyclerView.
 */
fun RecyclerView.getVisibleRows(positionStart: Int, itemCount: Int): Array<Array<View>> {
    val offset = positionStart - getChildAdapterPosition(getChildAt(0))
    val firstChild = max(offset, 0)
    // The range is clamped to the attached children: a first child at position 10, positionStart
    // 12 and itemCount 4 with 8 children gives offset 2 and 4 views.
    val count = max(min(childCount, itemCount + offset) - firstChild, 0)
    val rows = List(count) { getChildAt(firstChild + it) }
        .asSequence()
        .filter { it.visibility == View.VISIBLE }
        .groupBy { it.top }
        .values
        .map { list -> list.toTypedArray() }
    return rows.toTypedArray()
}
