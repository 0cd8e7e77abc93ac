/*
 * A LinearLayout that fits its children on one line by hiding children tagged "unnecessary" while
 * they are too wide. It first measures every child at wrap-content width and sums their widths and
 * horizontal margins. It then sets tagged children to GONE, from last to first, and lets the
 * LinearLayout measure what is left.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class ArticleStatusLine(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Adds the start and end margins, and gives 0 when the layout params carry no margins.
     */
    private fun View.getHorizontalMargins(): Int {
        var margin = 0
        if (layoutParams is MarginLayoutParams) {
            val marginLayoutParams = layoutParams as MarginLayoutParams
            margin += marginLayoutParams.marginEnd
            margin += marginLayoutParams.marginStart
        }

        return margin
    }

    /**
     * Measures each child at wrap-content with no padding, limited only by this view's own spec,
     * so `measuredWidth` is its natural width.
     */
    private fun measureChildrenForMaxWidth(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        (0 until childCount).map { getChildAt(it) }.forEach { view ->
            view.measure(
                    ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                            0, ViewGroup.LayoutParams.WRAP_CONTENT),
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                            0, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Despite the name, this sums the measured width plus margins of all children, so it is the
     * total width the line would need.
     */
    private val maxChildWidth: Int
        get() = (0 until childCount).map { getChildAt(it) }.sumBy {
            it.measuredWidth + it.getHorizontalMargins()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        measureChildrenForMaxWidth(widthMeasureSpec, heightMeasureSpec)

        var maxChildWidth = this.maxChildWidth

        // Hide children tagged "unnecessary", starting from the last one, while the content is wider than the line
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)

            val tag = view.tag
            if (tag == "unnecessary") {
                // Example: with a width of 300 and children of 120, 100 and 110 where the last two
                // are tagged, 330 > 300 hides the 110 child, leaving 220, and the 100 child stays
                // visible.
                if (maxChildWidth > widthSize) {
                    view.visibility = View.GONE
                    maxChildWidth -= view.measuredWidth + view.getHorizontalMargins()
                }
            }
        }
        // Runs after the hiding, so the final layout skips the children just set to GONE.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
