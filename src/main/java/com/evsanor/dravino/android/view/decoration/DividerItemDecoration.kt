/*
 * Draws a plain line with a Paint under each attached child except the last. The line's color and
 * thickness come from resources, and its insets come from margins resolved once at construction;
 * orientation selects whether the line follows the child's width or height.
 */
package com.evsanor.dravino.android.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R

class DividerItemDecoration @JvmOverloads constructor(context: Context, @ColorRes colorResId: Int = R.color.grey_10, @DimenRes sizeResId: Int, margins: MarginDimens = MarginDimens(), val orientation: Orientation = Orientation.VERTICAL) : RecyclerView.ItemDecoration() {
    private val marginsRect: Rect = margins.toRect(context)
    private val paint = Paint()

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }

    init {
        paint.color = context.getColor(colorResId)
        // The dimension is read in pixels and used as the line thickness.
        paint.strokeWidth = context.resources.getDimension(sizeResId)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == Orientation.VERTICAL) {
                // In a vertical list the line spans the child's width inside its horizontal
                // padding and left/right margins, near its bottom edge; the top margin is added to
                // the start y and the bottom margin is subtracted from the end y.
                c.drawLine(child.x + child.paddingLeft + marginsRect.left, (child.y + child.height + marginsRect.top),
                        child.x + child.width - child.paddingRight - marginsRect.right,
                        (child.y + child.height - marginsRect.bottom).toFloat(), paint
                )
            } else {
                c.drawLine(child.x + child.width + marginsRect.left, (child.y + child.paddingTop + marginsRect.top),
                        child.x + child.width - marginsRect.right,
                        (child.y + child.height - child.paddingBottom - marginsRect.bottom).toFloat(), paint)
            }
        }
        super.onDraw(c, parent, state)
    }
}
