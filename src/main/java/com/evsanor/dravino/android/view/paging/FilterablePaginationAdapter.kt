/*
 * Pagination adapter that switches its provider between normal paging and filtered results.
 * filter() and cancel() set the mode on both adapter and provider, which empties the loaded items,
 * then refresh the list and call loadMore. loadData then picks the normal load or the provider's
 * filter query for the stored text.
 */
package com.evsanor.dravino.android.view.paging

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Completable

abstract class FilterablePaginationAdapter<T, VH : RecyclerView.ViewHolder>(provider: FilterablePaginationProvider<T>) :
    PaginationAdapter<T, VH>(provider) {

    private var filter = ""
    private var isFilterMode = false

    override fun loadData(): Completable {
        return if (!isFilterMode) {
            super.loadData()
        } else {
            (mDataProvider as FilterablePaginationProvider<*>).filter(filter)
        }
    }

    fun cancel() {
        isFilterMode = false
        filter = ""
        (mDataProvider as FilterablePaginationProvider<*>).setFilterMode(false)
        notifyDataSetChanged()
        loadMore()
    }

    fun filter(filter: String) {
        isFilterMode = true
        this.filter = filter
        (mDataProvider as FilterablePaginationProvider<*>).setFilterMode(true)
        notifyDataSetChanged()
        loadMore()
    }

}
