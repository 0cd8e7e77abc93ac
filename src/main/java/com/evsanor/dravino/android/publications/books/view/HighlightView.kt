/*
 * Renders one text highlight as a row. The title is the highlighted text on its own color, the
 * subtitle is a relative or formatted creation date, and a third field shows the page number. init
 * inflates the layout and looks up the views once. bind fills the three text views through the
 * private helpers and attaches a ClickDispatcher with action 3, which routes taps through
 * dispatchClick to the caller's onClick with the same highlight.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.utils.isToday
import com.evsanor.dravino.android.core.utils.isYesterday
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import java.text.SimpleDateFormat

class HighlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val pageTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_highlight, this)
        titleTextView = findViewById(R.id.highlight_title_text_view)
        subtitleTextView = findViewById(R.id.highlight_subtitle_text_view)
        pageTextView = findViewById(R.id.highlight_page_text_view)
    }

    fun bind(
        singleHighlight: BookSingleHighlight,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (BookSingleHighlight) -> Unit
    ) {
        titleTextView.text = singleHighlight.getHighlightedTitle()
        subtitleTextView.text = getSubtitle(singleHighlight)
        pageTextView.text = singleHighlight.getPage(
            publicationSize = publicationSize,
            bookReaderLocationCalculator = bookReaderLocationCalculator
        )
        // Action code 3 must match the ClickDispatcher branch that casts the target to the
        // highlight callback and the payload to the highlight.
        setOnClickListener(ClickDispatcher(3, onClick, singleHighlight))
    }

    private fun BookSingleHighlight.getHighlightedTitle(): SpannableString {
        val spannableString = SpannableString(this.text)
        // The span covers the whole text, from 0 to its length. Color.parseColor throws
        // IllegalArgumentException if the stored color string is in a form it does not accept,
        // such as anything other than #RRGGBB or #AARRGGBB.
        spannableString.setSpan(
            BackgroundColorSpan(Color.parseColor(this.color)),
            0,
            this.text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun BookSingleHighlight.getPage(
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator
    ): String {
        // If the start locator has no locations or no position, the page is computed for position
        // 0.
        val locations = this.start.toLocator().locations?.position ?: 0
        return bookReaderLocationCalculator.calculateLocation(
            currentPosition = locations,
            maxPosition = publicationSize
        ).second.toString()
    }

    private fun getSubtitle(singleHighlight: BookSingleHighlight): String {
        // Today and yesterday get localized words. Older dates use the month-day-year pattern
        // below, formatted with the device's default locale, so month abbreviations follow that
        // locale.
        return if (singleHighlight.createdAt.time.isToday()) {
            context.getString(R.string.today)
        } else if (singleHighlight.createdAt.time.isYesterday()) {
            context.getString(R.string.yesterday)
        } else {
            SimpleDateFormat(SUBTITLE_DATE_FORMAT).format(singleHighlight.createdAt)
        }
    }

    companion object {
        private const val SUBTITLE_DATE_FORMAT = "MMM d, yyyy"

        // Called by ClickDispatcher when a bound highlight view is clicked.
        @JvmStatic
        fun dispatchClick(
            onClick: (BookSingleHighlight) -> Unit,
            singleHighlight: BookSingleHighlight,
            view: View
        ) {
            onClick(singleHighlight)
        }
    }
}
