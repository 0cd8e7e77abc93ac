/*
 * Shows a list of rows of table cells as a sideways-scrolling grid of link-aware text. populate
 * builds a horizontal GridLayoutManager whose span count is the row count, so the adapter's flat
 * positions run down each column before moving to the next. Each CellViewHolder turns a cell's
 * content into a styled spannable. After layout, a one-shot pre-draw check decides whether the
 * grid overflows. If it does, the view switches to the wide-table look and calls the caller's
 * listener.
 */
package com.jalrevex.jalrevex.support.ui.customview

import android.content.Context
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.domains.news.TableCell
import com.jalrevex.jalrevex.tools.UrlNoUnderlinedSpan
import databinding.EpTableBinding
import databinding.TableCellBinding
import extensions.hide
import spans.SpannableHelper
import spans.TextHighlightSpan
import dimens.Dimens
import viewutils.TableItemDecoration
import viewutils.TableMovementMethod

class EpTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the table layout becomes this view's child during
     * construction.
     */
    private val binding: EpTableBinding = EpTableBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Becomes true once populate has found the table too wide and applied the wide layout; while
     * it is true, later populate calls skip installing the pre-draw check, so margins, padding and
     * the listener are not applied again.
     */
    var updated = false

    inner class CellViewHolder(private val binding: TableCellBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: TableCell) {
            val spannable = SpannableHelper.toSpannable(cell.content)

            // Each link keeps its URLSpan and gains two more spans over the same range: one that
            // draws it without underline and one with a default and an active background colour.
            spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach {

                spannable.setSpan(
                    UrlNoUnderlinedSpan(it.url, null),
                    spannable.getSpanStart(it),
                    spannable.getSpanEnd(it),
                    0
                )

                spannable.setSpan(
                    TextHighlightSpan(
                        defaultBackgroundColor = ContextCompat.getColor(
                            itemView.context,
                            R.color.primary_90
                        ),
                        activeBackgroundColor = ContextCompat.getColor(
                            itemView.context,
                            R.color.ep_blue_pressed
                        ),
                        highlightEnabled = true
                    ),
                    spannable.getSpanStart(it),
                    spannable.getSpanEnd(it),
                    0
                )
            }

            SpannableHelper.format(itemView.context, spannable)

            // Set before the text so links use the table's movement method; it is read from the
            // outer view on every bind, so a method set later reaches only cells bound after that.
            binding.cellText.movementMethod = movementMethod
            binding.cellText.text = spannable
        }
    }

    inner class TableAdapter(table: List<List<TableCell>>) :
        RecyclerView.Adapter<CellViewHolder>() {

        private val cells = table
        private val rowCount = table.size
        /**
         * first() needs a non-empty table, and every row must be at least as long as the first,
         * because getItemCount and the index math both rely on columnCount.
         */
        private val columnCount = table.first().size

        override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
            // The horizontal grid fills each column top to bottom, so positions map column-major:
            // with 3 rows, position 4 is row 4 % 3 = 1, column 4 / 3 = 1.
            holder.bind(cells[position % rowCount][position / rowCount])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
            return CellViewHolder(
                TableCellBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = rowCount * columnCount
    }

    fun populate(content: List<List<TableCell>>, bigTableListener: () -> Unit) {

        // The cast needs this view to sit in a ConstraintLayout with layout params already set;
        // the margins are changed on this object inside the pre-draw check.
        val d = layoutParams as ConstraintLayout.LayoutParams

        binding.recyclerView.run {
            // With HORIZONTAL orientation each span is a row, so the grid scrolls sideways through
            // the columns.
            layoutManager = GridLayoutManager(this@EpTable.context, content.size, GridLayoutManager.HORIZONTAL,false)
            // Guarded so that repeated populate calls on the same view do not stack the cell
            // dividers.
            if (itemDecorationCount == 0) addItemDecoration(TableItemDecoration(this@EpTable.context))
            adapter = TableAdapter(content)
            if(!updated) {
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing itself first makes this a one-shot check on the first draw
                        // after the new adapter is laid out.
                        binding.recyclerView.viewTreeObserver.removeOnPreDrawListener(this)

                        val lm = binding.recyclerView.layoutManager as GridLayoutManager
                        // If the final cell is not fully visible, the table overflows: for 3 rows
                        // by 4 columns the last index is 11, so a last fully visible position of 8
                        // triggers the wide layout.
                        if (lm.findLastCompletelyVisibleItemPosition() <
                            (content.size * content.first().size) - 1
                        ) {
                            d.leftMargin = 0
                            d.rightMargin = 0
                            binding.tableLargeTableLayout.hide()
                            binding.recyclerView.setPadding(
                                Dimens.dp(this@EpTable.context, 20),
                                0,
                                0,
                                0
                            )

                            // Set before the callback, so a populate call made from the listener
                            // does not install another check.
                            updated = true
                            bigTableListener()
                        }

                        // Returning true lets the current frame draw.
                        return true
                    }
                })
            }
        }
    }

    /**
     * Stores the method for cells bound from now on; cells already bound keep the one they were
     * given.
     */
    fun setMovementMethod(linkMovementMethod: TableMovementMethod) {
        movementMethod = linkMovementMethod
    }

    // Applied to the text of every cell.
    private var movementMethod: TableMovementMethod? = null
}
