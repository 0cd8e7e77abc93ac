/*
 * Renders one saved bookmark as a row with its title, a shortened excerpt and a page number. init
 * inflates the layout once and caches its three text views. bind fills those views and attaches a
 * ClickDispatcher with action 2, so a tap reaches dispatchClick in the companion, which passes the
 * bookmark to the caller's onClick.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R

class BookmarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val pageTextView: TextView

    init {
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below find them inside this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_bookmark, this)
        titleTextView = view.findViewById(R.id.bookmark_title_text_view)
        subtitleTextView = view.findViewById(R.id.bookmark_subtitle_text_view)
        pageTextView = view.findViewById(R.id.bookmark_page_text_view)
    }

    fun bind(
        singleBookmark: BookSingleBookmark,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (BookSingleBookmark) -> Unit
    ) {
        titleTextView.text = singleBookmark.title
        subtitleTextView.text = getFormattedText(singleBookmark)
        pageTextView.text = getPage(singleBookmark, publicationSize, bookReaderLocationCalculator)
        // Action code 2 must match the ClickDispatcher branch that casts the target to the
        // bookmark callback and the payload to the bookmark.
        setOnClickListener(ClickDispatcher(2, onClick, singleBookmark))
    }

    /**
     * The page shown is the second element of the pair the calculator returns for the bookmark's
     * start position measured against the total publication size.
     */
    private fun getPage(
        singleBookmark: BookSingleBookmark,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator
    ) = bookReaderLocationCalculator.calculateLocation(
        currentPosition = singleBookmark.startLocation.position,
        maxPosition = publicationSize
    ).second.toString()

    private fun getFormattedText(singleBookmark: BookSingleBookmark): String {
        val text = singleBookmark.text.trim()
        // Longer trimmed text keeps only its first 100 characters, so a 250-character excerpt
        // becomes 100 characters followed by an ellipsis.
        return if (text.length > 100) {
            text.substring(0, 100) + "..."
        } else {
            text + "..."
        }
    }

    companion object {
        // Called by ClickDispatcher when a bound bookmark view is clicked.
        @JvmStatic
        fun dispatchClick(
            onClick: (BookSingleBookmark) -> Unit,
            singleBookmark: BookSingleBookmark,
            view: View
        ) {
            onClick(singleBookmark)
        }
    }
}
