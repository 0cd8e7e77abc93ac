/*
 * Binds a list of CommonListItem rows to storage_list_item views. setItems swaps in a new list and
 * notifies observers, and getView fills a recycled or newly inflated row from the item at its
 * position.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.view.listview.CommonListItem

class DataAccessAdapter(private val context: Context) : BaseAdapter() {

    private var items = emptyList<CommonListItem>()

    override fun getItem(position: Int): CommonListItem = items[position]

    override fun getCount(): Int = items.size

    /**
     * Ids are just positions, so a row's id changes whenever setItems reorders the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflating with attachToRoot false leaves attaching the row to the AdapterView.
        val localConvertView =
            convertView ?: LayoutInflater.from(context).inflate(R.layout.storage_list_item, parent, false)
        val item = getItem(position)
        // Each bound field is set on every call, since a recycled row still shows the previous
        // item's state.
        localConvertView.isEnabled = item.enabled
        val title = localConvertView.findViewById<CheckedTextView>(R.id.title)
        title.isChecked = item.selected
        title.text = item.title
        localConvertView.findViewById<TextView>(R.id.count).text = item.counter
        return localConvertView
    }

    fun setItems(items: List<CommonListItem>) {
        this.items = items
        // Without this the list view keeps showing the old count and rows.
        notifyDataSetChanged()
    }

}
