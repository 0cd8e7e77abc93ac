/*
 * Lets DiffUtil compare DiffEquals items by asking the items themselves whether they match in
 * identity and in content.
 */
package com.evsanor.dravino.android.base.adapter

import androidx.recyclerview.widget.DiffUtil

class DefaultDiffUtilCallback<T : DiffEquals> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.isItemSame(newItem)
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.isContentSame(newItem)
    }
}
