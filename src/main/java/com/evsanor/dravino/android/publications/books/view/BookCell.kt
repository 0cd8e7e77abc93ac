/*
 * Compound view for a single book entry that inflates book_cell into itself and keeps references
 * to its cover image and title views.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanor.dravino.android.publications.books.R

internal class BookCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val bookCellCoverView: ImageView
    private val bookCellTitleView: TextView

    /**
     * Passing this as the root attaches the inflated layout to the cell, so the lookups below find
     * views inside it.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.book_cell, this)

        bookCellCoverView = view.findViewById(R.id.book_cell_cover_view)
        bookCellTitleView = view.findViewById(R.id.book_cell_title_view)
    }
}
