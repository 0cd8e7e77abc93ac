package com.evsanor.dravino.android.publications.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalDividerItemDecoration
/**
 * Provides a line decoration under list items.
 *
 * @param context The application's context.
 * @param color The line's color.
 * @param heightDp The line's thickness in dp.
 * @param horizontalPadding The inset of the line from the item's left and right edges.
 */(
    val context: Context,
    val color: Int,
    heightDp: Float,
    private val horizontalPadding: Float = 0f
) :
    RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()

    init {
        paint.color = color
        // The thickness is converted from dp to pixels once. For example, 1.5dp at density 2.0
        // gives 3px.
        paint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            heightDp,
            context.resources.displayMetrics
        )
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //Line under every item
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapterPosition = layoutParams.bindingAdapterPosition
        // The same position check is used in onDraw, so space is reserved only where a line is
        // drawn.
        if (adapterPosition < state.itemCount) {
            // Reserves the stroke width, truncated to whole pixels, below each item. A 3.5px
            // stroke reserves 3px.
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        //Offset the drawable region by the decoration height.
        //This will place the decoration in the area defined in 'getItemOffsets'.
        //'c' spans the whole RecyclerView, so we need to use childView's coordinates to
        //position the decoration.
        val halfWidth = paint.strokeWidth / 2

        // Only attached children are visited, so lines are drawn only for items currently laid
        // out.
        val childCount: Int = parent.childCount
        for (index in 0 until childCount) {
            val childView = parent.getChildAt(index)
            val childLayoutParams = childView.layoutParams as RecyclerView.LayoutParams
            val adapterPosition = childLayoutParams.bindingAdapterPosition
            if (adapterPosition < state.itemCount) {
                // The stroke is centred at bottom + halfWidth, so a 3px line spans bottom to
                // bottom + 3, filling the reserved gap.
                c.drawLine(
                    childView.left.toFloat() + horizontalPadding,
                    (childView.bottom + halfWidth),
                    childView.right.toFloat() - horizontalPadding,
                    (childView.bottom + halfWidth),
                    paint)
            }
        }
    }
}
