/*
 * Supplies BooksListItemView rows to a RecyclerView from the items list. Each row's saved scroll
 * state is stored per item filter. The state is captured when a row is recycled and restored on
 * the next bind for the same filter. Every created row shares the single listener passed to the
 * constructor.
 */
package com.evsanor.dravino.android.books

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

class BooksListAdapter(
    private val booksListItemViewListener: BooksListItemView.BooksListItemViewListener
) : RecyclerView.Adapter<BooksListAdapter.BooksListViewHolder>() {

    /**
     * Keyed by each item's filter, so items with equal filters share one saved state. Entries are
     * only added or overwritten, never removed.
     */
    private val recyclersStates: MutableMap<Any, Parcelable?> = mutableMapOf()

    var items: List<BooksListItem> = emptyList()

    override fun onBindViewHolder(holder: BooksListViewHolder, position: Int) {
        val item = items[position]
        // Setting the key before binding lets onViewRecycled know which entry to store the row's
        // state under.
        holder.idObject = item.filter
        holder.bind(item, recyclersStates[item.filter])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BooksListViewHolder {
        return BooksListViewHolder(BooksListItemView(parent.context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

            listener = booksListItemViewListener
        })
    }

    /**
     * Saves the row's state and then clears the row before the holder is reused. A holder that has
     * never been bound still has a null idObject and is skipped.
     */
    override fun onViewRecycled(holder: BooksListViewHolder) {
        super.onViewRecycled(holder)
        val id = holder.idObject
        if (holder.view is BooksListItemView && id != null) {
            recyclersStates[id] = holder.view.getRecyclerState()
            holder.view.clear()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class BooksListViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var idObject: Any? = null

        /**
         * The cast succeeds because onCreateViewHolder only ever builds holders around a
         * BooksListItemView.
         */
        fun bind(booksListItem: BooksListItem, recyclerState: Parcelable?) {
            (itemView as BooksListItemView).bind(booksListItem, recyclerState)
        }
    }

}
