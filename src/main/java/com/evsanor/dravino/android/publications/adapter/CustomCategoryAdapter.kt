/*
 * Lists custom categories as rows showing a name and a newspaper count. On a tap it hands the
 * inner catalog category, together with the adapter's filter, to the listener.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem

/**
 * Items are HubItem.Category wrappers; only their category field is shown and passed on.
 */
class CustomCategoryAdapter(
    val data: List<HubItem.Category>,
    val filter: NewspaperFilter
) : RecyclerView.Adapter<CustomCategoryAdapter.CustomCategoryItemViewHolder>() {

    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomCategoryAdapter.CustomCategoryItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.local_store_custom_category_item, parent, false)
        return CustomCategoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomCategoryItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    interface Listener {
        fun onCustomCategoryClicked(category: com.evsanor.dravino.android.core.catalog.Category, filter: NewspaperFilter)
    }

    inner class CustomCategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)

        fun bind(category: HubItem.Category) {
            title.text = category.category.displayName
            // Uses plain toString rather than locale formatting, so 1234 shows as 1234.
            count.text = category.category.newspaperCount.toString()
            // The listener is read at tap time, and taps do nothing while it is null.
            itemView.setOnClickListener { listener?.onCustomCategoryClicked(category.category, filter) }
        }
    }

    companion object {
        /** ArgumentClickRouter's kind 26: a custom category's tap passes its inner catalog category. */
        @JvmStatic
        fun handleCustomCategoryClick(adapter: CustomCategoryAdapter, category: HubItem.Category, view: View) {
            // The view argument is unused. This makes the same call as the row's own click
            // handler.
            adapter.listener?.onCustomCategoryClicked(category.category, adapter.filter)
        }
    }
}
