/*
 * Loading-indicator row for a paged list, inflating a full-size layout when the list is empty and
 * a compact one otherwise; it holds no state, so clean does nothing.
 */
package com.evsanor.dravino.android.view.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.view.ViewHolderCleanable

class PageLoadingHolder(parent: ViewGroup, empty: Boolean) : ViewHolderCleanable(
    LayoutInflater.from(parent.context)
        .inflate(
            if (empty) {
                R.layout.listview_loading_full
            } else {
                R.layout.listview_loading
            }, parent, false
        )
) {

    override fun clean() {

    }
}
