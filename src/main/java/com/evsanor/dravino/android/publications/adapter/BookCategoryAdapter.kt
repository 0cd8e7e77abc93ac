/*
 * Shows a list of book categories, each row holding a name and a count, and passes taps to an
 * optional listener along with the filter given at construction. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder, so a recycled row gets its text and click
 * handler replaced on every bind. Taps go through the companion onCategoryItemClicked, which also
 * backs the public static entry point.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.publications.R

class BookCategoryAdapter(
    val data: List<BookCategory>,
    val filter: NewspaperFilter
) : RecyclerView.Adapter<BookCategoryAdapter.CategoryItemViewHolder>() {

    interface Listener {
        fun onCategoryClicked(category: BookCategory, filter: NewspaperFilter)
    }

    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.local_store_book_category_item, parent, false)
        return CategoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val count: TextView = itemView.findViewById(R.id.count)

        fun bind(bookCategory: BookCategory) {
            // Set again on each bind so that a recycled row captures its current category, not one
            // it showed earlier.
            itemView.setOnClickListener { onCategoryItemClicked(this@BookCategoryAdapter, bookCategory, it) }
            title.text = bookCategory.name
            // A null count shows as an empty string rather than the text "null".
            count.text = "${bookCategory.count ?: ""}"
        }
    }

    companion object {

        /** ArgumentClickRouter's kind 23: a book category's tap. */
        @JvmStatic
        fun onBookCategoryClick(adapter: BookCategoryAdapter, bookCategory: BookCategory, view: View) =
            onCategoryItemClicked(adapter, bookCategory, view)
        private fun onCategoryItemClicked(
            adapter: BookCategoryAdapter,
            bookCategory: BookCategory,
            view: View
        ) {
            // Every tap sends the same constructor filter, whatever the category; if no listener
            // is set, the tap is dropped.
            adapter.listener?.onCategoryClicked(bookCategory, adapter.filter)
        }
    }
}
