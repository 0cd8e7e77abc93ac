/*
 * Shows one book detail as a title over a caption. bind chooses, for each kind of BookDetailsItem,
 * the title text, caption string, title size and caption caps, then hands them to bindBookDetails.
 * The release date is cut to its year and the language code turned into a locale display name; the
 * other kinds show their values as they are. Each constructor runs initView, which must run before
 * bind.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.adapter.BookDetailsAdapter.BookDetailsItem
import java.util.Calendar
import java.util.Locale

internal class BookDetailsCell : LinearLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView

    /**
     * Size and caps are set on every call, so a reused cell does not keep the small title or caps
     * of an earlier row.
     */
    private fun bindBookDetails(
        title: String,
        subtitle: String,
        @DimenRes titleTextSize: Int = R.dimen.book_details_cell_title_text_size_default,
        subtitleAllCaps: Boolean = false
    ) {
        titleTextView.text = title
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            titleTextView.context.resources.getDimension(titleTextSize)
        )
        subtitleTextView.text = subtitle
        subtitleTextView.setAllCaps(subtitleAllCaps)
    }

    private fun initView() {
        // With this as root the layout is attached to the cell, and the lookups search its
        // children.
        val view = LayoutInflater.from(context).inflate(R.layout.book_details_cell, this)

        titleTextView = view.findViewById(R.id.title_text_view)
        subtitleTextView = view.findViewById(R.id.subtitle_text_view)
    }

    private fun toName(language: BookDetailsItem.Language): String {
        // Takes the first available locale whose ISO3 language matches, such as eng, and shows its
        // display name, which may include a country; no match gives an empty title.
        return Locale.getAvailableLocales().firstOrNull { it.isO3Language == language.langCode }
            ?.displayName.orEmpty()
    }

    private fun toYear(released: BookDetailsItem.Released): String {
        // Uses the default time zone, so an instant just after midnight UTC on the first of
        // January shows the previous year in a zone behind UTC.
        return Calendar.getInstance()
            .apply { time = released.date }
            .get(Calendar.YEAR)
            .toString()
    }

    fun bind(bookDetailsItem: BookDetailsItem) {
        // Only the ISBN caption is upper-cased; pages and year keep the default title size.
        when (bookDetailsItem) {
            is BookDetailsItem.Pages -> bindBookDetails(
                title = bookDetailsItem.pages.toString(),
                subtitle = context.getString(R.string.books_details_pages)
            )

            is BookDetailsItem.Released -> bindBookDetails(
                title = toYear(bookDetailsItem),
                subtitle = context.getString(R.string.books_details_released)
            )

            is BookDetailsItem.Language -> bindBookDetails(
                title = toName(bookDetailsItem),
                subtitle = context.getString(R.string.books_details_language),
                titleTextSize = R.dimen.book_details_cell_title_text_size_small
            )

            is BookDetailsItem.Publisher -> bindBookDetails(
                title = bookDetailsItem.name,
                subtitle = context.getString(R.string.books_details_publisher),
                titleTextSize = R.dimen.book_details_cell_title_text_size_small
            )

            is BookDetailsItem.Isbn -> bindBookDetails(
                title = bookDetailsItem.code,
                subtitle = context.getString(R.string.books_details_isbn),
                titleTextSize = R.dimen.book_details_cell_title_text_size_small,
                subtitleAllCaps = true
            )

            is BookDetailsItem.Seller -> bindBookDetails(
                title = bookDetailsItem.name,
                subtitle = context.getString(R.string.books_details_seller),
                titleTextSize = R.dimen.book_details_cell_title_text_size_small
            )
        }
    }
}
