/*
 * Draws a tinted divider along the bottom of each laid-out child of a vertical list except the
 * last, choosing the tint from the ranking entries on both sides of the gap. Orientation is pinned
 * to vertical, and the drawable comes from the ranking_divider resource.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.feed.adapter.RankingAdapter
import app.team.CompletionFlag
import com.jalrevex.jalrevex.R
import kotlin.math.roundToInt

class RankingDividerDecoration(@JvmField val context: Context) : DividerItemDecoration(context, VERTICAL) {

    @JvmField
    var orientation: Int = VERTICAL
    @JvmField
    val bounds = Rect()

    init {
        val drawable = context.resources.getDrawable(
            R.drawable.ranking_divider,
            null
        )
        if (drawable != null) {
            setDrawable(drawable)
        }
    }

    /**
     * The argument is ignored, so this setter never leads onDraw to its horizontal branch.
     */
    override fun setOrientation(orientation: Int) {
        this.orientation = VERTICAL
        super.setOrientation(VERTICAL)
    }
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val l = drawable
        if (parent.layoutManager == null || l == null) {
            return
        }
        if (orientation == VERTICAL) {
            canvas.save()
            val clip = parent.clipToPadding

            var start = 0
            // The divider starts at the left padding only when clipping to padding; start is used
            // only for clipRect.
            val padding = if (clip) parent.paddingLeft else 0
            var end = parent.width
            if (clip) {
                start = parent.paddingLeft
                end = parent.width - parent.paddingRight
                canvas.clipRect(
                    start, parent.paddingTop, end,
                    parent.height - parent.paddingBottom
                )
            }
            // Subtracting one leaves out the last child; with zero or one child the loop does
            // nothing.
            val childCount = parent.childCount - 1
            for (index in 0..<childCount) {
                val child = parent.getChildAt(index)
                val position = parent.getChildAdapterPosition(child)
                val dataset = (parent.adapter as? RankingAdapter)?.items

                val data = if (dataset != null && dataset.isNotEmpty() && position >= 0 && position <= dataset.size - 1) dataset[position] as CompletionFlag?
                else null

                val nextData = if (dataset != null && dataset.isNotEmpty() && position >= 0 && position + 1 <= dataset.size - 1) dataset[position + 1] as CompletionFlag?
                else null

                // Tint depends on whether either neighbouring entry is completed.
                if (data != null && nextData != null) {
                    // The first tint needs both entries uncompleted. If either entry is missing,
                    // no tint is set and the drawable keeps whatever tint an earlier child left.
                    if (!data.completed && !nextData.completed) {
                        l.setTint(context.getColor(R.color.color22_as))
                    } else {
                        l.setTint(context.getColor(R.color.color24_as))
                    }
                }
                val bounds = bounds
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The divider's bottom edge sits on the child's decorated bottom shifted by its
                // translation, and it is as tall as the drawable's intrinsic height.
                val top = bounds.bottom + child.translationY.roundToInt()
                l.setBounds(padding, top - l.intrinsicHeight, end, top)

                l.draw(canvas)
            }
            canvas.restore()
        } else {
            super.onDraw(canvas, parent, state)
        }
    }

}
