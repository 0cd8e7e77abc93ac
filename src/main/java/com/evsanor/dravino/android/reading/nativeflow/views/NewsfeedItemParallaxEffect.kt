/*
 * A RecyclerView scroll listener that shifts each visible `FlowItemViewHolder` by how far its top
 * sits below three quarters of the list height. It handles only scrolls with a positive dy. It
 * requires a LinearLayoutManager and a FlowAdapter, because the casts throw for any other kind.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter

import kotlin.math.max

class NewsfeedItemParallaxEffect : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A zero or negative dy returns at once, so offsets are updated only while dy is positive.
        if (dy <= 0)
            return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val adapter = recyclerView.adapter as FlowAdapter

        var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // A position of -1 means no item is visible.
        if (firstVisibleItemPosition == -1)
            return
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (lastVisibleItemPosition == -1)
            return

        // For example, a list 800 px high gives 600. A view whose top is at 700 gets an offset of
        // 100, and a view whose top is at 500 gets 0.
        val maxOffset = (recyclerView.height * 3) / 4

        // The bounds cover the visible range inclusively and stop at `itemCount`. Positions that
        // have no holder or view are skipped.
        while (firstVisibleItemPosition < lastVisibleItemPosition + 1 && firstVisibleItemPosition < adapter.itemCount) {
            val holder = recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition)
            if (holder is FlowItemViewHolder<*>) {
                val view = layoutManager.findViewByPosition(firstVisibleItemPosition)
                if (view != null) {
                    val offset = max(0, view.top - maxOffset)
                    holder.applyParallaxEffect(offset)
                }
            }
            firstVisibleItemPosition++
        }
    }

}
