/*
 * Specializes the grid adapter for the Featured catalogue mode. Newspapers bind to
 * FeaturedPublicationNewspaperVM instead of the base view model. Each publication cell's control
 * panel is switched on or off by a boolean resource, so it can differ per device configuration.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.thumbnail.vm.FeaturedPublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

open class FeaturedPublicationAdapter(
        baseUrl: String,
        pageSize: Point,
        subscription: CompositeDisposable
) : PublicationGridAdapter(
        baseUrl,
        pageSize,
        true,
        subscription,
        NewspaperFilter.Mode.Featured
) {

    /**
     * haveIssues is read on each call, so changing it affects only cells bound afterwards.
     */
    override fun createPublicationVM(newspaper: Newspaper): FeaturedPublicationNewspaperVM {
        return FeaturedPublicationNewspaperVM(
                newspaper,
                subscription,
                baseUrl,
                pageSize.x,
                pageSize.y,
                haveIssues
        )
    }

    override fun createPublicationView(parent: ViewGroup): ThumbnailView {
        // The base builds the cell with its layout params first, and the resource flag is applied
        // on top of that.
        val view = super.createPublicationView(parent)
        view.showControlPanel = view.resources.getBoolean(R.bool.publications_featured_cell_show_control_panel)
        return view
    }
}
