/*
 * Supplies the rows for the sorting spinner as an ArrayAdapter over SortingTypeItem values. Only
 * drop-down rows are customized: the row at selectedSortingIndex.element gets selectedTextColor,
 * every row gets itemBackgroundColor, and the index is read on each call, so a write from
 * SortingSpinnerListener shows the next time the drop-down is drawn.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ColorInt
import kotlin.jvm.internal.Ref

class SortingSpinnerAdapter(
    list: List<SearchResultsArticlesAdapter.SortingTypeItem>,
    val selectedSortingIndex: Ref.IntRef,
    @ColorInt private val selectedTextColor: Int,
    @ColorInt private val itemBackgroundColor: Int,
    context: Context,
    layoutResId: Int
) : ArrayAdapter<SearchResultsArticlesAdapter.SortingTypeItem>(context, layoutResId, list) {

    /**
     * Text colors of the first freshly inflated drop-down row, used to restore rows that are not
     * selected; null until such a row exists.
     */
    private var defaultTextColors: ColorStateList? = null

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent)
            .apply {
                val selectedSortingIndex = selectedSortingIndex
                @ColorInt val selectedTextColor = selectedTextColor
                @ColorInt val itemBackgroundColor = itemBackgroundColor
                val text = findViewById<TextView>(android.R.id.text1)
                // Only a newly inflated row is sampled, since a recycled convertView may still
                // carry selectedTextColor from another position.
                if (convertView == null && defaultTextColors == null) {
                    defaultTextColors = text.textColors
                }
                // With element 1, row 1 gets selectedTextColor and row 0 gets the stored defaults
                // once they have been captured.
                if (position == selectedSortingIndex.element) {
                    text.setTextColor(selectedTextColor)
                } else {
                    defaultTextColors?.let { text.setTextColor(it) }
                }
                text.setBackgroundColor(itemBackgroundColor)
            }
    }

}
