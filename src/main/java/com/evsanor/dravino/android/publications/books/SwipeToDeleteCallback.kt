/*
 * An ItemTouchHelper callback for swipe-to-delete with no drag support. While a row is swiped, it
 * paints a colored background and, past a threshold, an icon behind the row, then lets the base
 * class translate the row. When a swipe completes, it passes the row's adapter position to the
 * listener, which handles the removal.
 */
package com.evsanor.dravino.android.publications.books

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeToDeleteCallback(
    context: Context,
    drawableId: Int,
    colorId: Int,
    swipeDirs: Int = ItemTouchHelper.RIGHT,
    private val listener: Listener
) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
    /**
     * When this is null, onChildDraw only clears the swept area.
     */
    private val icon: Drawable? = context.getDrawable(drawableId)
    private val background = ColorDrawable(context.getColor(colorId))

    /**
     * CLEAR mode erases pixels instead of painting them, which removes leftover background when
     * the row comes to rest.
     */
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun Canvas?.clearCanvas(left: Float, top: Float, right: Float, bottom: Float) {
        this?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        // Idle means the row is back in place and no finger is down.
        val isIdle = dX == 0f && !isCurrentlyActive
        val intrinsicWidth = icon?.intrinsicWidth ?: 0
        val intrinsicHeight = icon?.intrinsicHeight ?: 0
        
        if (isIdle || icon == null) {
            c.clearCanvas(
                itemView.left.toFloat(), itemView.top.toFloat(),
                itemView.left + dX, itemView.bottom.toFloat()
            )
        } else {
            // The background and icon are laid out from the row's left edge, which matches the
            // default rightward swipe where dX is positive.
            background.setBounds(
                itemView.left, itemView.top,
                itemView.left + dX.toInt(), itemView.bottom
            )
            background.draw(c)

            // The icon is centered vertically and inset by half its height. A 48x48 icon on a
            // 120-pixel row sits at top+36 and spans left+24 to left+72.
            val iconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
            val iconLeft = itemView.left + intrinsicHeight / 2
            val iconRight = itemView.left + intrinsicHeight / 2 + intrinsicWidth
            val iconBottom = iconTop + intrinsicHeight

            // Show the icon only once the swipe has uncovered it
            if (Math.abs(dX) > intrinsicWidth + intrinsicHeight / 2) {
                // The threshold equals iconRight minus the row's left edge, which is 72 pixels for
                // a 48x48 icon, so the icon is drawn only once fully uncovered.
                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                icon.draw(c)
            }
        }

        // Called after the background is drawn, so the row, translated by dX, is drawn over it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

    }

    /**
     * Reordering is never accepted, and the drag directions passed to the constructor are also 0.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position can be RecyclerView.NO_POSITION if the holder is no longer bound, and it is
        // passed to the listener unchanged.
        viewHolder.absoluteAdapterPosition.also {
            listener.delete(it)
        }
    }

    interface Listener {
        fun delete(position: Int)
    }
}
