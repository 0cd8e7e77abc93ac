/*
 * getItemOffsets leaves a gap of one line width on each cell's right and bottom, and onDraw fills
 * those same gaps with light grey. Neighbouring cells therefore share a single line between them.
 */
package viewutils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws the grid of a table: a line on the right and at the bottom of each cell. */
class TableItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The line width is the display density truncated to whole pixels, with a minimum of 1:
     * density 2.75 gives 2 px, and 0.75 gives 1.
     */
    private val width = maxOf(1, (context.resources.displayMetrics.density).toInt())
    private val paint = Paint().apply { color = 0xFFDDDDDD.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, width, width)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            canvas.drawRect(
                child.right.toFloat(), child.top.toFloat(),
                (child.right + width).toFloat(), (child.bottom + width).toFloat(), paint
            )
            // The bottom line extends to right + width, so it meets the right line and fills the
            // corner.
            canvas.drawRect(
                child.left.toFloat(), child.bottom.toFloat(),
                (child.right + width).toFloat(), (child.bottom + width).toFloat(), paint
            )
        }
    }
}
