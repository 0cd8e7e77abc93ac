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
class HorizontalPageSetItemDecorationNoOuterPaddings(private val isRightToLeft: Boolean, private val space: Int, pages: List<BookmarkedPage>?) : RecyclerView.ItemDecoration() {

    private var size = 0
    private var nonGapItems = mutableSetOf<Int>()

    init {
        // Same spread detection as HorizontalPageSetItemDecoration: an odd page right after its
        // predecessor is stored by index and gets no gap.
        if (!pages.isNullOrEmpty()) {
            size = pages.size
            nonGapItems = mutableSetOf()
            var index = 0
            var previousPage = -1
            for (page in pages) {
                if (previousPage == page.pageNumber - 1 && page.pageNumber % 2 == 1) {
                    nonGapItems.add(index)
                }
                previousPage = page.pageNumber
                index++
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        // Inner gaps match the padded variant, but the outer edges below are zeroed so the row
        // meets the list's bounds.
        val gap = if (position > 0 && nonGapItems.contains(position)) 0 else space
        if (isRightToLeft) {
            outRect.right = gap
        } else {
            outRect.left = gap
        }

        // A one-item list only takes this branch, so its trailing side is left unset.
        if (position == 0) {
            if (isRightToLeft) {
                outRect.right = 0
            } else {
                outRect.left = 0
            }
        } else if (position == size - 1) {
            if (isRightToLeft) {
                outRect.left = 0
            } else {
                outRect.right = 0
            }
        }

        // No vertical spacing, unlike the padded variant's half space.
        outRect.top = 0
        outRect.bottom = 0
    }
}
