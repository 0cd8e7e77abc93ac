/*
 * Lists a book's highlights, one row per item. items is a public var, so a caller can swap the
 * list. The adapter itself does not notify RecyclerView of the change; the caller has to do that.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.view.HighlightView

/**
 * Shows one HighlightView per highlight, as BookBookmarksAdapter does for bookmarks.
 */
class BookHighlightsAdapter(
    var items: List<BookSingleHighlight>,
    private val publicationSize: Int,
    private val bookReaderLocationCalculator: BookReaderLocationCalculator,
    private val onClick: (BookSingleHighlight) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The count is read from items on every call, so a swapped list is picked up once the list is
     * notified.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Every bind passes the same page count, location calculator and click callback; only the
     * highlight differs from row to row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as HighlightView).bind(
            items[position],
            publicationSize,
            bookReaderLocationCalculator,
            onClick
        )
    }

    /**
     * The MATCH_PARENT width makes each row as wide as the list, and the height follows its
     * content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(HighlightView(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }) {}
    }
}
