/*
 * Shows a fixed list of book detail items that the adapter never changes, so each position always
 * shows the same item. Every row is a new BookDetailsCell sized to its own content. Binding hands
 * the item to the cell, which decides how each kind is shown.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.books.view.BookDetailsCell
import java.util.Date

/**
 * The row of book details (pages, release, language, publisher, ISBN, seller): one BookDetailsCell
 * per item.
 */
internal class BookDetailsAdapter(
    private val items: List<BookDetailsItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The class is sealed, so an item is always one of these six data classes. Two items are equal
     * when they have the same kind and the same wrapped value.
     */
    sealed class BookDetailsItem {
        data class Pages(val pages: Int) : BookDetailsItem()
        data class Released(val date: Date) : BookDetailsItem()
        /** The three-letter ISO 639 code of the language. */
        data class Language(val langCode: String) : BookDetailsItem()
        data class Publisher(val name: String) : BookDetailsItem()
        data class Isbn(val code: String) : BookDetailsItem()
        data class Seller(val name: String) : BookDetailsItem()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The cast holds because onCreateViewHolder only ever makes BookDetailsCell rows and there is
     * one view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as BookDetailsCell).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
        return object : RecyclerView.ViewHolder(BookDetailsCell(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }) {}
    }
}
