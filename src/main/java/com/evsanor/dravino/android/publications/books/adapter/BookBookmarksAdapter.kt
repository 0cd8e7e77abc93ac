/*
 * Shows a list of bookmarks in a RecyclerView, with one BookmarkView per entry. onCreateViewHolder
 * builds each row as a BookmarkView that fills the parent's width and wraps its content height.
 * onBindViewHolder hands the bookmark at that position to the view's bind, along with the shared
 * publication size, location calculator and click callback.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.view.BookmarkView

class BookBookmarksAdapter(
    var items: List<BookSingleBookmark>,
    private val publicationSize: Int,
    private val bookReaderLocationCalculator: BookReaderLocationCalculator,
    private val onClick: (BookSingleBookmark) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as BookmarkView).bind(
            items[position],
            publicationSize,
            bookReaderLocationCalculator,
            onClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(BookmarkView(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }) {}
    }
}
