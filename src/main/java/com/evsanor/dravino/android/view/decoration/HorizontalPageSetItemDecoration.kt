/*
 * Sets per-item offsets for a horizontal list of bookmarked pages so that an odd page directly
 * following its predecessor sits flush against it while other items are spaced apart. The
 * constructor scans the pages once to record those positions and the list size, and getItemOffsets
 * reads both for every item, swapping left and right when isRightToLeft.
 */
package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage

/**
 * Item decoration to align bookmarked pages.
 * Currently don't supports vertical orientation!!!
 * @param isRightToLeft mirrors the horizontal offsets if true.
 * @param space required space between two bookmarked pages.
 * @param pages list, used by recycler view to align bookmarked pages.
 */
class HorizontalPageSetItemDecoration(private val isRightToLeft: Boolean, private val space: Int, pages: List<BookmarkedPage?>?) : RecyclerView.ItemDecoration() {

    private var size = 0
    private var nonGapItems: MutableSet<Int> = mutableSetOf()

    init {
        pages?.let { pages ->
            if (pages.isNotEmpty()) {
                size = pages.size
                nonGapItems = mutableSetOf<Int>()
                var index = 0
                var previousPage = -1
                for (page in pages) {
                    // An index is recorded when its page is odd and exactly one above the previous
                    // page; for example, pages 1, 2, 3, 5 record only index 2 (page 3). A null
                    // entry throws.
                    if (previousPage == page!!.pageNumber - 1 && page.pageNumber % 2 == 1) {
                        nonGapItems.add(index)
                    }
                    previousPage = page.pageNumber
                    index++
                }
            }
        }

    }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        val gap = if (position > 0 && nonGapItems.contains(position)) 0 else space
        if (isRightToLeft) {
            outRect.right = gap
        } else {
            outRect.left = gap
        }
        // The first item's leading offset is replaced by space / 2, and only the last item gets
        // trailing space; a single-item list takes only the first branch.
        if (position == 0) {
            if (isRightToLeft) {
                outRect.right = space / 2
            } else {
                outRect.left = space / 2
            }
        } else if (position == size - 1) {
            if (isRightToLeft) {
                outRect.left = space
            } else {
                outRect.right = space
            }
        }
        outRect.top = space / 2
        outRect.bottom = space / 2
    }
}
