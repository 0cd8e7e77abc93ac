/*
 * Gives a text view a padded, backgrounded chip look. Every constructor calls initView, which
 * applies padding, a drawable background and a text style from resources.
 */
package com.evsanor.dravino.android.books

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evsanor.dravino.android.publications.R

class BookCategoryTextView : AppCompatTextView {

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

    private fun initView() {
        val horizontalPadding =
            resources.getDimensionPixelOffset(R.dimen.book_details_genre_horizontal_padding)
        val verticalPadding =
            resources.getDimensionPixelOffset(R.dimen.book_details_genre_vertical_padding)
        // The same offset is used on both horizontal sides and on both vertical sides, so the text
        // stays centered inside the background drawable.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        background = context.getDrawable(R.drawable.background_book_details_genre)
        // The style is applied last. It changes text attributes only, so the padding and
        // background set above are kept.
        setTextAppearance(R.style.BookDetails_Genre_Title)
    }

}
