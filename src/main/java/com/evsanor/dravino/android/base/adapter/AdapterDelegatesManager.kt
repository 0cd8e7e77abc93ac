package com.evsanor.dravino.android.base.adapter

import android.util.SparseArray
import android.view.ViewGroup

class AdapterDelegatesManager<T> {

    // Delegates keyed by their view type
    private val delegates = SparseArray<AdapterDelegate<T>>()

    /**
     * Get a delegate for a specific view type.
     *
     * @param viewType the view type
     * @return a delegate
     */
    private fun getDelegateForType(viewType: Int): AdapterDelegate<T> {
        // A view type not issued by addDelegate has no entry here.
        return delegates[viewType]
    }

    fun addDelegate(delegate: AdapterDelegate<T>): AdapterDelegatesManager<T> {
        // View types start at 1 in insertion order: the third delegate added gets 3.
        val viewType = delegates.size() + 1
        delegates.put(viewType, delegate)
        return this
    }

    /**
     * Retrieves the view type of the first delegate that handles the specified [item]
     * at [position] in the data set. The view type integer will be returned by this method
     * to be used in [onCreateViewHolder].
     */
    fun getItemViewType(item: T, position: Int): Int {
        val delegatesCount = delegates.size()
        // SparseArray iterates keys in ascending order, so the earliest added delegate that
        // accepts the item wins.
        for (i in 0 until delegatesCount) {
            val delegate = delegates.valueAt(i)
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i)
            }
        }
        // Every item must match some delegate; there is no fallback view type.
        throw IllegalStateException("No delegate assigned for this view type")
    }

    /**
     * Helper method which invokes [AdapterDelegate.onBindViewHolder] of the appropriate
     * delegate for the view type of the given view holder.
     */
    fun onBindViewHolder(item: T, position: Int, viewHolder: DelegateViewHolder) {
        val delegate = getDelegateForType(viewHolder.itemViewType)
        delegate.onBindViewHolder(item, position, viewHolder)
    }

    /**
     * Helper method which invokes [AdapterDelegate.onCreateViewHolder]
     * of the appropriate delegate for the specified view type.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder {
        return getDelegateForType(viewType).onCreateViewHolder(parent)
    }
}
