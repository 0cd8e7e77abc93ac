/*
 * Styles a text view the same way as the author view, reusing its text style and trailing icon.
 * The only differences are the icon's tint color and the icon padding dimension.
 */
package com.evsanor.dravino.android.books

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.evsanor.dravino.android.publications.R

class BookSeriesTextView : AppCompatTextView {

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
        setTextAppearance(R.style.BookDetails_Author_Title)
        setTextColor(context.getColor(R.color.colorOnSecondary))

        setCompoundDrawablesWithIntrinsicBounds(
            null, null, context.getDrawable(R.drawable.ic_book_details_next)?.apply {
                // This tint comes from its own color resource, so the icon can differ from the
                // on-secondary text color set above.
                setTint(context.getColor(R.color.book_details_series_compound_drawable))
            }, null
        )
        compoundDrawablePadding =
            resources.getDimensionPixelOffset(R.dimen.book_details_series_compound_drawable_padding)

        gravity = Gravity.CENTER
    }

}
