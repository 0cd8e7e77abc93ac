/*
 * Shows a book's table of contents as a vertical scrolling list. bind hands the links, reading
 * positions, current location, page calculator and publication size to a BookLinksAdapter, which
 * builds the rows and forwards taps on a link to onClick.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.adapter.BookLinksAdapter
import com.evsanor.dravino.android.publications.books.model.BookLink
import io.flowpub.androidsdk.publication.Locator

class BookTableOfContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun bind(
        bookLinks: List<BookLink>,
        positions: List<Locator>,
        currentLocation: Locator?,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        publicationSize: Int,
        onClick: (BookLink) -> Unit
    ) {
        // Each bind call installs a new layout manager and a new adapter, so calling it again
        // replaces the whole list rather than updating rows in place.
        layoutManager = LinearLayoutManager(context)
        adapter = BookLinksAdapter(
            bookLinks = bookLinks,
            positions = positions,
            currentLocation = currentLocation,
            bookReaderLocationCalculator = bookReaderLocationCalculator,
            publicationSize = publicationSize,
            onClick = onClick
        )
    }
}
