/*
 * Styles a text view entirely from code when it is constructed. Each of the three constructors
 * runs initView after the superclass has applied any XML attributes. initView sets a text style,
 * an on-secondary text color, a tinted trailing icon and centered gravity.
 */
package com.evsanor.dravino.android.books

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.evsanor.dravino.android.publications.R

class BookAuthorTextView : AppCompatTextView {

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
        // The color is set after setTextAppearance so that this color overrides any color the
        // style supplies.
        setTextColor(context.getColor(R.color.colorOnSecondary))

        // The icon goes in the end slot only. If getDrawable returns null, the safe call leaves
        // the view with no icon instead of failing.
        setCompoundDrawablesWithIntrinsicBounds(
            null, null, context.getDrawable(R.drawable.ic_book_details_next)?.apply {
                setTint(context.getColor(R.color.colorOnSecondary))
            }, null
        )
        compoundDrawablePadding =
            resources.getDimensionPixelOffset(R.dimen.book_details_author_compound_drawable_padding)

        gravity = Gravity.CENTER
    }

}
