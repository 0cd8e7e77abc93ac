/*
 * Binds the sorting row of the search results. It fills a spinner with three sort orders,
 * preselects the view model's current order and reports new picks back to the view model. The
 * spinner's ArrayAdapter and its listener share one selected index, so the highlighted drop-down
 * entry follows the latest pick. The holder also tells its adapter whether it is the sorting row,
 * so that thumbnail clearing is skipped for it.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import java.lang.ref.WeakReference

open class SearchResultsPublicationsItemViewHolder(view: View) : PublicationAdapter.ItemViewHolder(view) {

    /**
     * Built per holder with localized labels. The list order fixes the spinner positions used by
     * the selection index.
     */
    val sortingTypes: List<SortingTypeItem> = listOf(
            SortingTypeItem(PublicationService.Sorting.Relevance, view.context.getString(R.string.most_relevant)),
            SortingTypeItem(PublicationService.Sorting.Alphabet, view.context.getString(R.string.sort_alphabet)),
            SortingTypeItem(PublicationService.Sorting.PublishingDate, view.context.getString(R.string.most_recently_published))
        )

    fun bindSorting(viewModel: SearchViewModel) {
        // The selection listener reaches the view model only through this weak reference, so it
        // does nothing once the view model is gone.
        val weak = WeakReference(viewModel)
        // An order that is missing from the list falls back to index 0, the relevance entry.
        var selectedSortingIndex = sortingTypes.indexOfFirst { it.sorting == viewModel.getPublicationsSorting() }.takeIf { it >= 0 } ?: 0
        val selectedTextColor = itemView.context.getColor(R.color.dravino_main_green)
        val itemBackgroundColor = itemView.context.getColor(R.color.colorSecondary)
        val adapter = object : ArrayAdapter<SortingTypeItem>(
            itemView.context,
            R.layout.sorting_spinner_item,
            sortingTypes
        ) {
            private var defaultTextColors: ColorStateList? = null

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                return super.getDropDownView(position, convertView, parent).apply {
                    val textView = findViewById<TextView>(android.R.id.text1)
                    // The default colours are captured from the first freshly inflated row, so
                    // recycled rows that were highlighted can be reset. Until that capture,
                    // non-selected rows keep whatever colour they already have.
                    if (convertView == null && defaultTextColors == null) {
                        defaultTextColors = textView.textColors
                    }
                    if (position == selectedSortingIndex) {
                        textView.setTextColor(selectedTextColor)
                    } else {
                        defaultTextColors?.let { textView.setTextColor(it) }
                    }
                    // The background is set on every row, whether selected or not.
                    textView.setBackgroundColor(itemBackgroundColor)
                }
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner).apply {
            this.adapter = adapter
            // Preselects the current order without animation.
            setSelection(selectedSortingIndex, false)
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A null item is ignored. The index is updated before the view model is told, so
                // the next drop-down opening highlights the new pick.
                val sorting = adapter.getItem(position)?.sorting ?: return
                selectedSortingIndex = position
                weak.get()?.onPublicationsSortingChanged(sorting)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    // true for the sorting row
    fun onViewRecycled() : Boolean {
        return itemViewType == 25
    }

    class SortingTypeItem(val sorting: PublicationService.Sorting, val description: String) {
        /**
         * ArrayAdapter displays each item's toString, so the spinner shows the localized
         * description.
         */
        override fun toString(): String = description
    }
}
