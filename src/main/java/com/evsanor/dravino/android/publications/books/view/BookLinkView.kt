/*
 * Draws one table-of-contents row: the link title indented by nesting level, its page number, a
 * weight and color that mark top-level, nested and current entries, and a click that hands the
 * link back. The page comes from finding the link's formatted href among the publication positions
 * and passing that locator's position to BookReaderLocationCalculator. The companion function
 * forwards to a given callback the same way the row's click listener does.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.model.getFormattedHref
import io.flowpub.androidsdk.publication.Locator
import java.util.Locale

internal class BookLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val pageTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_book_link, this)

        titleTextView = findViewById(R.id.link_title_text_view)
        pageTextView = findViewById(R.id.link_page_text_view)
    }

    private fun getPage(
        bookLink: BookLink,
        positions: List<Locator>,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator
    ): Int {
        // Only the first locator with a matching href counts. The return inside let leaves getPage
        // with the page; a locator without a position is treated as position 0, and no matching
        // locator gives page 0.
        return positions
            .firstOrNull { it.href == bookLink.link.getFormattedHref() }
            ?.let { locator ->
                val positionToUse = locator.locations?.position ?: 0
                val (_, page) = bookReaderLocationCalculator.calculateLocation(
                    currentPosition = positionToUse,
                    maxPosition = publicationSize
                )

                return page
            } ?: run { 0 }
    }

    private fun getTitleTextColor(
        context: Context,
        bookLink: BookLink,
        currentLocation: Locator?
    ): Int {
        // The current location wins over nesting, and an empty href never counts as selected, even
        // if the link's formatted href is empty too.
        val isSelected = currentLocation != null &&
            currentLocation.href.isNotEmpty() &&
            currentLocation.href == bookLink.link.getFormattedHref()
        val isNested = bookLink.nestingLevel != 0

        @ColorRes val colorRes = when {
            isSelected -> R.color.book_reader_view_book_content_selected
            isNested -> R.color.book_reader_view_book_content_nested
            else -> R.color.book_reader_view_book_content_normal
        }

        return context.getColor(colorRes)
    }

    fun bind(
        bookLink: BookLink,
        currentLocation: Locator?,
        positions: List<Locator>,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        publicationSize: Int,
        onClick: (BookLink) -> Unit
    ) {
        // Two spaces per level: nestingLevel 2 and title Intro give four spaces then Intro, or
        // Intro then four spaces when the default locale is right-to-left.
        val indent = "  ".repeat(bookLink.nestingLevel)
        // A link without a title shows its raw href.
        val title = bookLink.link.title ?: bookLink.link.href
        val layoutDirection =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        val isRightToLeft =
            layoutDirection == View.LAYOUT_DIRECTION_RTL

        titleTextView.text =  if (isRightToLeft) title + indent else indent + title
        // Top-level rows, at nestingLevel 0, are bold; nested ones are normal weight.
        titleTextView.setTypeface(
            null,
            if (bookLink.nestingLevel != 0) Typeface.NORMAL else Typeface.BOLD
        )
        titleTextView.setTextColor(getTitleTextColor(titleTextView.context, bookLink, currentLocation))
        pageTextView.text =
            getPage(bookLink, positions, publicationSize, bookReaderLocationCalculator).toString()

        // Replaced on every bind, so a reused row reports its latest link.
        setOnClickListener {
            onClick(bookLink)
        }
    }

    companion object {
        /** ClickDispatcher's action 0: the tapped row hands its link to the row's callback. */
        @JvmStatic
        fun onLinkClick(onClick: (BookLink) -> Unit, bookLink: BookLink, view: View) {
            onClick(bookLink)
        }
    }
}
