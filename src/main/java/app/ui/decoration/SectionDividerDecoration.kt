/*
 * Draws a divider under a child of a vertical list when the entry after it is a player and the
 * entry itself is not a coach or default entry, inset on both sides by the card_margin_s
 * dimension. Any other orientation is handed to the superclass.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b0_2
import androidx.recyclerview.widget.q2_2
import app.feed.adapter.LineupAdapter
import app.team.CoachItem
import app.team.DefaultRoleEntry
import app.team.PlayerItem
import app.team.RoleEntry
import com.jalrevex.jalrevex.R
import kotlin.math.roundToInt

class SectionDividerDecoration(context: Context?) : b0_2(context) {

    @JvmField
    var orientation: Int = 0
    var bounds: Rect = Rect()

    /**
     * Sets orientation to 1, the only value onDraw handles itself; while it stays 0 every draw
     * goes to super.onDraw.
     */
    override fun i() {
        orientation = 1
        m = 1
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: q2_2) {
        if (parent.layoutManager == null || l == null) {
            return
        }
        if (orientation == 1) {
            canvas.save()
            val clipResources = parent.resources
            // The clip and the divider share one inset, start at card_margin_s and end at the
            // width minus it, ignoring the list's side padding.
            val start = clipResources.getDimension(R.dimen.card_margin_s).toInt()
            val end = parent.width - parent.resources.getDimension(R.dimen.card_margin_s).toInt()
            canvas.clipRect(start, parent.paddingTop,
                end, parent.height - parent.paddingBottom)

            val dividerHeight = l.intrinsicHeight
            // The last child is skipped, so nothing is drawn below it.
            val childCount = parent.childCount - 1
            for (index in 0..<childCount) {
                val child = parent.getChildAt(index)
                val dataset: MutableList<*>? = (parent.adapter as? LineupAdapter)?.items

                // Entries are looked up by adapter position. A position outside the list, or an adapter
                // that isn't a LineupAdapter, yields null, so no new bounds are set.
                val position = parent.getChildAdapterPosition(child)
                val data: RoleEntry? =
                    dataset?.takeIf { position >= 0 && position < it.size }
                        ?.get(position) as RoleEntry?

                val nextData: RoleEntry? =
                    dataset?.takeIf { position >= 0 && position + 1 < it.size }
                        ?.get(position + 1) as RoleEntry?

                // Only the gap before a player row gets a divider, unless it follows a coach or default entry.
                if (nextData is PlayerItem && data !is CoachItem && data !is DefaultRoleEntry) {
                    val bounds = bounds
                    parent.getDecoratedBoundsWithMargins(child, bounds)

                    val top = bounds.bottom + child.translationY.roundToInt()
                    l.setBounds(start, top - dividerHeight, end, top)
                    l.draw(canvas)
                }
            }
            canvas.restore()
        } else {
            super.onDraw(canvas, parent, state)
        }
    }

}
