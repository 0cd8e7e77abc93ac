/*
 * Horizontal RecyclerView of filter items. On construction it injects its configuration and books
 * repository from the publications component, then sets up horizontal layout, edge padding and
 * item spacing. Each bind builds a fresh LocalStoreBannerAdapter from the filters' items and
 * forwards its item taps to the current listener.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.localstore.LocalStoreBannerAdapter
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.LocalStoreThumbnailSize
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import javax.inject.Inject

class FilterButtonsView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var booksRepository: BooksRepository

    var listener: Listener? = null

    init {
        // Injection must run before anything calls bind, which reads both lateinit fields and
        // would throw if they were still unset.
        PublicationsControllerComponent.component.inject(this)
        layoutManager = LinearLayoutManager(context)
                .apply { orientation = LinearLayoutManager.HORIZONTAL }

        val padding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val itemOffset = resources.getDimensionPixelOffset(R.dimen.publications_filter_cell_spacing)
        this.setPadding(padding, 0, padding, 0)
        // With clipping off, items scroll into the padded edges while the first and last items
        // still rest inset by the padding.
        this.clipToPadding = false
        this.addItemDecoration(HorizontalSpacesItemDecoration(space = itemOffset))
        this.isFocusable = false
    }

    /**
     * Replaces the adapter on every call instead of updating the old one; an empty list gives an
     * empty row.
     */
    fun bind(filters: List<HubItem.Filter>) {
        val items = filters.map { it.filter }
        val adapter = LocalStoreBannerAdapter(
            context,
            items,
            LocalStoreThumbnailSize(context, true),
            booksRepository,
            appConfiguration
        )

        // The listener is looked up at tap time, so taps are dropped while it is null.
        adapter.setListener { item, itemView -> listener?.onItemClick(item, itemView) }

        setAdapter(adapter)
    }

    interface Listener {
        fun onItemClick(item: LocalStoreFilterAdapter.Item, itemView: View)
    }
}
