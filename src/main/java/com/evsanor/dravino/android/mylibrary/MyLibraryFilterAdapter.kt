package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.utils.extensions.dpToPixel

/**
 * The titles of the downloaded items, one row each (title and number of downloaded issues); a
 * click hands the row's item to the listener.
 */
class MyLibraryFilterAdapter(private val context: Context) :
    RecyclerView.Adapter<MyLibraryFilterAdapter.ViewHolder>() {

    private var items: List<Item> = emptyList()
    private var listener: ((Item) -> Unit)? = null
    private var isPopup = false

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setListener(listener: (Item) -> Unit) {
        this.listener = listener
    }

    /** Replaces the rows and redraws the list. */
    fun setData(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** In a popup the rows get the wider padding of a menu. */
    fun setIsPopup(isPopup: Boolean) {
        this.isPopup = isPopup
        notifyDataSetChanged()
    }

    /**
     * One row per title (by cid), in the order the titles first appear, carrying the newest issue
     * of the title.
     */
    fun filterItems(items: List<MyLibraryItem>): List<Item> =
        items.groupBy { it.cid }.values.map { issues ->
            Item(issues.maxByOrNull { it.issueDate?.time ?: 0L } ?: issues.first(), issues.size)
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val padding = context.dpToPixel(if (isPopup) 16 else 8).toInt()
        holder.textView.setPadding(padding, padding / 2, padding, padding / 2)
        holder.textView.text = "${item.item.title.orEmpty()} (${item.count})"
        holder.textView.setOnClickListener { onFilterItemClick(this, item, it) }
    }

    companion object {
        @JvmStatic
        fun onFilterItemClick(adapter: MyLibraryFilterAdapter, item: Item, view: View) {
            adapter.listener?.invoke(item)
        }
    }
}
