/*
 * Contract for a RecyclerView adapter that pages data: loaded and total counts, a loadMore trigger
 * and a mutable isLoading flag.
 */
package com.evsanor.dravino.android.view.paging

import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.view.RecyclerViewAdapter

abstract class PaginationLoadingAdapter<VH : RecyclerView.ViewHolder?> : RecyclerViewAdapter<VH>() {

    abstract val loadedItemCount: Int
    abstract val totalItemCount: Int
    abstract fun loadMore()

    var isLoading = false

}
