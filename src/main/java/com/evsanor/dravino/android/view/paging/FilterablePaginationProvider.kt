/*
 * Paging provider with a filter mode: while it is on, the total equals the items loaded so far,
 * and switching the mode either way empties the loaded list.
 */
package com.evsanor.dravino.android.view.paging

import io.reactivex.Completable

abstract class FilterablePaginationProvider<T>(totalItemCount: Int, initialItems: List<T>) :
    PaginationProvider<T>(totalItemCount, initialItems) {

    private var isFilterMode = false

    override fun getTotalItemCount(): Int =
        if (isFilterMode) mItems.size else super.getTotalItemCount()

    fun setFilterMode(filterMode: Boolean) {
        this.isFilterMode = filterMode
        mItems.clear()
    }


    abstract fun filter(filter: String): Completable

}
