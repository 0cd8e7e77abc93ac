package com.evsanor.dravino.android.base.adapter

import android.view.View

/**
 * Default [DelegateViewHolder] implementation with a generic type [T] to represent the
 * data item of that view holder. It keeps a reference to the item as field [_item]
 */
open class DelegateViewHolderTyped<T>(itemView: View) : DelegateViewHolder(itemView) {

    /*
     * Raw reference to the bound item; holds [Uninitialized] until an item is set.
     */
    var _item: Any = Uninitialized

    /**
     * Sentinel distinct from null, so a nullable T item set to null still counts as set.
     */
    object Uninitialized

    /**
     * Gets the current data item of the adapter for this particular view holder.
     * See [AdapterDelegate].
     */
    val item: T
        @Suppress("UNCHECKED_CAST")
        get() {
            if (_item === Uninitialized) {
                throw IllegalArgumentException("Item has not been set yet. " +
                        "That is an internal issue. " +
                        "Please report at https://github.com/sockeqwe/AdapterDelegates")
            }

            // Unchecked because T is erased; a wrong type fails where the value is used, not here.
            return _item as T
        }
}
