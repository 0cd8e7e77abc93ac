/*
 * Section view for the order screen's sub-items. It builds a SubItemsGridAdapter and sizes cells
 * and columns from the fragment's tablet mode. createAdapter copies the section's haveIssues and
 * isLinkedService onto the adapter before returning it, because the adapter reads them when it
 * creates each item view model.
 */
package com.evsanor.dravino.android.ui

import android.content.Context
import android.graphics.Point
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.view.PublicationsSectionView

/**
 * context must be non-null, because the superclass call throws otherwise.
 */
internal class SubItemsSectionView(
    private val isGrid: Boolean,
    private val fragment: NewOrderFragment,
    private val showTitle: Boolean,
    context: Context?
) : PublicationsSectionView(context!!) {
    override fun createAdapter(
        baseUrl: String,
        pageSize: Point,
        mode: NewspaperFilter.Mode
    ): PublicationGridAdapter {
        val adapter = SubItemsGridAdapter(
            baseUrl,
            pageSize,
            mode,
            fragment,
            showTitle,
            isLinear(),
            subscription
        )
        adapter.haveIssues = haveIssues
        adapter.isLinkedService = isLinkedService
        return adapter
    }

    override fun isLinear() = !isGrid

    override fun itemWidth() =
        resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)

    override fun itemHeight() =
        resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)

    override fun getGridEdgePadding(): Int {
        // Tablet mode drops the grid's edge padding entirely.
        return if (fragment.useTabletMode) {
            0
        } else {
            super.getGridEdgePadding()
        }
    }

    // Tablet mode uses a single column unless the layout is narrow (small tablet in portrait) or landscape
    override fun getGridSpanCount(): Int {
        // orientation is true in tablet mode for a small tablet in portrait or for any landscape.
        // A big tablet in portrait yields false, so the span is 1, while any non-tablet mode
        // always yields 2.
        val orientation =
            !GlobalConfiguration.isTabletBig() && fragment.useTabletMode && GlobalConfiguration.isPortrait(fragment.requireContext()) ||
                    fragment.useTabletMode && !GlobalConfiguration.isPortrait(fragment.requireContext())
        return if (fragment.useTabletMode && !orientation) 1 else 2
    }
}

/** The order screen's name for its sub-items grid (latest issues, supplements). */
internal typealias SubItemsGrid = SubItemsSectionView
