/*
 * Paints a drawable divider on top of the list beneath each attached child except the last,
 * spanning the parent's width minus its horizontal padding and a feed margin on each side.
 */
package com.evsanor.dravino.android.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R

class BookmarkDividerItemDecoration(context: Context, dividerRes: Int) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = context.getDrawable(dividerRes)

    @Deprecated("")
    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val margin = parent.context.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin)
        val left = parent.paddingLeft + margin
        val right = parent.width - parent.paddingRight - margin
        val childCount = parent.childCount
        // Stopping at childCount - 1 leaves no divider after the last attached child; with one or
        // no children the loop does not run.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params =
                child.layoutParams as RecyclerView.LayoutParams
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + (divider?.intrinsicHeight ?: 0)
            if (divider != null) {
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
