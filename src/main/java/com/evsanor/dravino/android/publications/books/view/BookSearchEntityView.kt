/*
 * Renders one search hit: the title of the publication link at the hit's start position, the
 * matched text with the query highlighted, and the page of the hit. The page comes from the link's
 * start position plus the hit's offset within it, passed through BookReaderLocationCalculator.
 * Clicking the row, or calling the companion function, hands the entity to a callback.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import io.flowpub.androidsdk.publication.Publication
import java.util.Locale

internal class BookSearchEntityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val pageTextView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_book_search_result, this)

        titleTextView = view.findViewById(R.id.search_result_title_text_view)
        subtitleTextView = view.findViewById(R.id.search_result_subtitle_text_view)
        pageTextView = view.findViewById(R.id.search_result_page_text_view)
    }

    private fun getHighlightedText(text: String, query: String): SpannableString {
        // The snippet is shown lowercased, trimmed and prefixed with three dots, and the search
        // runs on this formatted string, so only the first match is highlighted: text "  The Cat "
        // with query "Cat" becomes "...the cat", with the span over indices 7 to 10.
        val formattedText = "..." + text.lowercase(Locale.getDefault()).trim()
        val spannableString = SpannableString(formattedText)
        val start = formattedText.indexOf(query.lowercase( Locale.getDefault()))

        // A query missing from the snippet leaves it unhighlighted.
        if (start >= 0) {
            spannableString.setSpan(
                BackgroundColorSpan(context.getColor(R.color.dravino_main_green)),
                start,
                start + query.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    private fun getPage(
        bookSearchEntity: BookSearchEntity,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator
    ): String {
        // The position is absolute: a link starting at 120 with the query 5 into it gives
        // currentPosition 125.
        val (_, page) =
            bookReaderLocationCalculator.calculateLocation(
                currentPosition = bookSearchEntity.bookLinkStartPosition
                        + bookSearchEntity.searchQueryRelativePosition,
                maxPosition = publicationSize
            )

        return page.toString()
    }

    fun bind(
        bookSearchEntity: BookSearchEntity,
        publication: Publication?,
        query: String,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (BookSearchEntity) -> Unit
    ) {
        // The title is empty when there is no publication, no link at that position or no link
        // title.
        val link = publication?.resolveAbsolutePosition(bookSearchEntity.bookLinkStartPosition)
        titleTextView.text = link?.title ?: ""
        subtitleTextView.text = getHighlightedText(bookSearchEntity.text, query)
        pageTextView.text =
            getPage(bookSearchEntity, publicationSize, bookReaderLocationCalculator)

        // Replaced on each bind, so a reused row reports its latest entity.
        setOnClickListener {
            onClick(bookSearchEntity)
        }
    }

    companion object {
        /** ClickDispatcher's action 1: the tapped hit hands its entity to the row's callback. */
        @JvmStatic
        fun onEntityClick(onClick: (BookSearchEntity) -> Unit, bookSearchEntity: BookSearchEntity, view: View) {
            onClick(bookSearchEntity)
        }
    }
}
