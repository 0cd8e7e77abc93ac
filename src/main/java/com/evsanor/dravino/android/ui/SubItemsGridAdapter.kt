/*
 * Grid adapter for the order screen's sub-items that builds thumbnails and view models for this
 * screen. A thumbnail can show a date instead of a title. Each item gets a SubItemsNewspaperVM,
 * and a click on it selects that newspaper on the order screen.
 */
package com.evsanor.dravino.android.ui

import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.order.SupplementsShortName
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

internal class SubItemsGridAdapter(
    baseUrl: String,
    pageSize: Point,
    mode: NewspaperFilter.Mode,
    private val fragment: NewOrderFragment,
    private val showTitle: Boolean,
    linear: Boolean,
    subscription: CompositeDisposable
) : PublicationGridAdapter(
    baseUrl,
    pageSize,
    linear,
    subscription,
    mode,
    null,
    null
) {
    /**
     * When showTitle is false, the thumbnail's title slot shows the date instead.
     */
    override fun createPublicationView(parent: ViewGroup): ThumbnailView =
        super.createPublicationView(parent).apply {
            if (!showTitle) setReplaceTitleWithDate(true)
        }

    /**
     * haveIssues and isLinkedService are read at the moment each view model is created, so they
     * must already be set on the adapter, as SubItemsSectionView does right after construction.
     */
    override fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM =
        SubItemsNewspaperVM(
            baseUrl,
            mode,
            fragment,
            newspaper,
            SupplementsShortName(newspaper),
            subscription,
            pageSize.x,
            pageSize.y,
            haveIssues,
            isLinkedService
        )
}
