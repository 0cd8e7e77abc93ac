package com.evsanor.dravino.android.base.adapter

import android.view.ViewGroup

/**
 * One row kind of a delegating adapter, registered with [AdapterDelegatesManager]: it says whether
 * an item is its kind, creates the holder for it and binds the item to that holder.
 */
interface AdapterDelegate<T> {
    fun isForViewType(item: T, position: Int): Boolean

    fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder

    fun onBindViewHolder(item: T, position: Int, viewHolder: DelegateViewHolder)
}
