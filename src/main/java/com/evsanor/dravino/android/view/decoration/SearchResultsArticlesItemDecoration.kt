/*
 * Computes offsets for search results in a RecyclerView. Placeholder views get no horizontal
 * offset, single cells tagged with an alignment get padding set on the view itself, and the last
 * item may get extra bottom space. When columnCount exceeds one, article items from the first
 * article view type onward get column-based left, right and bottom offsets; the article start is
 * found by scanning the adapter's view types on every offset call.
 */
package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder

class SearchResultsArticlesItemDecoration(private var columnCount: Int) : RecyclerView.ItemDecoration() {
    companion object {
        private val OFFSET = GlobalConfiguration.getDimensionSize(16)
    }

    private var needAddBottomOffset = false

    private fun applyMultiColumnPadding(outRect: Rect, view: View, position: Int, firstArticleIndex: Int) {
        val edgePadding = view.context.resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val defaultPadding = view.context.resources.getDimensionPixelOffset(R.dimen.search_result_articles_padding)
        // Columns are counted from the first article; for example, with columnCount 3 and
        // firstArticleIndex 2, position 4 gives 2, which is the last column.
        val myPositionInColumn: Int = (position - firstArticleIndex) % columnCount
        val isFirstColumn = myPositionInColumn == 0
        val isLastColumn = (position - firstArticleIndex) % columnCount == columnCount - 1

        // Equivalent to position >= firstArticleIndex; items before the articles keep their
        // offsets.
        if (position > firstArticleIndex - 1) {
            if (isFirstColumn) {
                outRect.left = edgePadding
                outRect.right = defaultPadding / 2
            } else if (isLastColumn) {
                outRect.left = defaultPadding / 2
                outRect.right = edgePadding
            } else {
                outRect.right = defaultPadding / 2
                outRect.left = defaultPadding / 2
            }
            outRect.bottom = defaultPadding
        }
    }

    private fun findFirstArticle(adapter: RecyclerView.Adapter<FlowItemViewHolder<*>>): Int {
        for (i in 0 until (adapter.itemCount)) {
            // view types that mark the start of the article results
            when (adapter.getItemViewType(i)) {
                2, 101, 102, 103, 104, 105, 106
                -> return i

            }
        }
        // When no article view type exists, returning itemCount keeps every position below the
        // threshold, so no column padding applies.
        return adapter.itemCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view.getTag(R.string.home_feed_show_placeholder ) != null) {
            outRect.left = 0
            outRect.right = 0
            return
        }else if(view.getTag(R.string.home_feed_single_cell_is_left ) != null){
            // A left-aligned cell gets the full OFFSET on its left and half on its right, mirrored
            // otherwise; this changes the view's padding, not outRect, and processing continues.
            val isCellLeftAligned: Boolean = view.getTag(R.string.home_feed_single_cell_is_left ) as Boolean
            val left = if(!isCellLeftAligned) OFFSET / 2 else OFFSET
            val top = OFFSET
            val right = if(isCellLeftAligned) OFFSET / 2 else OFFSET
            val bottom = OFFSET

            view.setPadding(left, top,right, bottom)
        }

        val positionInAdapter = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (needAddBottomOffset && adapter != null && positionInAdapter == adapter.itemCount - 1) {
            outRect.bottom = OFFSET * 3
        }

        @Suppress("UNCHECKED_CAST")
        val firstArticleIndex = findFirstArticle(adapter as RecyclerView.Adapter<FlowItemViewHolder<*>>)
        if (columnCount > 1) {
            applyMultiColumnPadding(outRect, view, positionInAdapter, firstArticleIndex)
        }

    }


}
