/*
 * LinearLayoutManager whose smooth scrolls bring the target item to the start of the list. It also
 * suppresses index errors that occur during child layout. smoothScrollToPosition builds an inner
 * scroller that takes its direction from the manager and snaps vertically to the start.
 */
package com.jalrevex.jalrevex.support.ui.customview

import android.content.Context
import android.graphics.PointF
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWithSmoothScroller(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Inner class so it can ask the owning manager for the scroll direction toward the target
     * position.
     */
    inner class SnapToStartSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
            this@LinearLayoutManagerWithSmoothScroller.computeScrollVectorForPosition(targetPosition)

        /**
         * Aligns the target's top edge with the top of the list rather than scrolling only until
         * it is visible.
         */
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false

    /**
     * An IndexOutOfBoundsException during layout is logged and that layout pass is abandoned
     * instead of crashing.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("SmoothScrollManager", e.message ?: "")
        }
    }

    /**
     * Each call starts a fresh scroller aimed at the position; startSmoothScroll replaces any
     * scroll already running.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = SnapToStartSmoothScroller(recyclerView.context).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }
}
