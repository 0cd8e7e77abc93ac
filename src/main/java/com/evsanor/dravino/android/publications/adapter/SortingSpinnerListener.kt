/*
 * Spinner listener that turns the user's pick into a new article sorting, recording the picked
 * position in the IntRef shared with SortingSpinnerAdapter so the next drop-down highlights it.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

class SortingSpinnerListener(
    private val sortingAdapter: SortingSpinnerAdapter,
    private val selectedSortingIndex: Ref.IntRef,
    private val adapter: SearchResultsArticlesAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // When getItem yields null the method returns before touching the index or the view model.
        val sorting = sortingAdapter.getItem(position)?.sorting ?: return
        selectedSortingIndex.element = position
        adapter.viewModelReference.get()?.onArticlesSortingChanged(sorting)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }
}
