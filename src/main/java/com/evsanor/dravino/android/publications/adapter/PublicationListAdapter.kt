/*
 * Shows publications as list rows rather than the parent adapter's default thumbnails. It creates
 * PublicationListItemView views and builds ListViewVM models whose two size arguments both come
 * from GlobalConfiguration.getDimensionSize(80). It binds Publication items itself and hands every
 * other item type to the superclass.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationListItemView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.vm.ListViewVM
import io.reactivex.disposables.CompositeDisposable

class PublicationListAdapter(
    baseUrl: String,
    pageSize: Point,
    subscription: CompositeDisposable,
    mode: NewspaperFilter.Mode,
    openBookHelper: OpenBookHelper?,
    booksRepository: BooksRepository?
) : PublicationAdapter(baseUrl, pageSize, false, subscription, mode, openBookHelper, booksRepository) {

    // Takes over the configuration of another publication adapter
    constructor(adapter: PublicationAdapter) : this(
        adapter.baseUrl, adapter.pageSize, adapter.subscription, adapter.mode, adapter.openBookHelper, adapter.booksRepository
    )

    /**
     * For Publication items, onBindViewHolder casts holder.itemView to PublicationListItemView.
     * That cast only holds while this override supplies the views that the holders wrap.
     */
    override fun createPublicationView(parent: ViewGroup): ThumbnailView = PublicationListItemView(parent.context, null)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A Publication entry shows only its first item, and a new view model is built from that
        // item's newspaper on every bind.
        when (val item = getItem(position)) {
            is HubItemView.Publication -> {
                (holder.itemView as PublicationListItemView).bind(createPublicationVM(item.firstItem().newspaper))
            }

            else -> {
                // Any non-publication item gets the parent adapter's binding and view handling.
                super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * haveIssues and isLinkedService are not declared here, so they are read from the parent each
     * time a model is built.
     */
    override fun createPublicationVM(newspaper: Newspaper): ListViewVM = ListViewVM(
        newspaper,
        subscription,
        baseUrl,
        GlobalConfiguration.getDimensionSize(80),
        GlobalConfiguration.getDimensionSize(80),
        haveIssues,
        isLinkedService
    )
}
