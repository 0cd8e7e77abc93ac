/*
 * Builds the table of contents from a fixed list of links. Every row is bound with the same
 * locator positions, current location, calculator and page count, so the row can relate its link
 * to where the reader is. A tap hands the tapped BookLink to onClick.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.view.BookLinkView
import io.flowpub.androidsdk.publication.Locator

/**
 * The table of contents: one BookLinkView per entry, marking the one the reader is at.
 */
internal class BookLinksAdapter(
    private val bookLinks: List<BookLink>,
    private val positions: List<Locator>,
    private val currentLocation: Locator?,
    private val bookReaderLocationCalculator: BookReaderLocationCalculator,
    private val publicationSize: Int,
    private val onClick: (BookLink) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only bookLinks sets the row count; positions is passed through to the rows whatever its
     * length.
     */
    override fun getItemCount(): Int = bookLinks.size

    /**
     * currentLocation is fixed when the adapter is built and has no setter. Moving the mark
     * therefore needs a new adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as BookLinkView).bind(
            bookLinks[position],
            currentLocation,
            positions,
            bookReaderLocationCalculator,
            publicationSize,
            onClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each row is a new BookLinkView as wide as the list, wrapped in an anonymous holder.
        return object : RecyclerView.ViewHolder(BookLinkView(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }) {}
    }
}
