/*
 * Featured variant of a publications section that supplies its own cell size, spacing and adapter
 * to the PublicationsSectionView base. With hotSpotContent the cells use the regular publication
 * cell dimensions; otherwise they use the featured dimensions. Measured item sizes pass through
 * unchanged, and each adapter it creates is a FeaturedPublicationAdapter.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.FeaturedPublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import kotlin.math.max

internal class PublicationsFeaturedView(
    context: Context,
    attrs: AttributeSet?,
    private val hotSpotContent: Boolean = false
) : PublicationsSectionView(context, attrs) {

    override fun adjustItemSize(itemWidth: Int, itemHeight: Int): Point = Point(itemWidth, itemHeight)

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationGridAdapter {
        return FeaturedPublicationAdapter(baseUrl, pageSize, subscription).apply {
            // Copies the view's haveIssues value into the adapter at creation time.
            haveIssues = this@PublicationsFeaturedView.haveIssues
        }
    }

    override fun itemWidth(): Int {
        return if (hotSpotContent) {
            context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_width)
        }
    }

    override fun itemHeight(): Int {
        val isLargeFeaturedSectionForTablets =
            context.resources.getBoolean(R.bool.publication_large_featured_section_for_tablets)
        val itemHeightPixels =
            context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_height)

        return when {
            // hotSpotContent is checked first, so it overrides the tablet rule below.
            hotSpotContent ->
                context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            isLargeFeaturedSectionForTablets && GlobalConfiguration.isTablet() ->
                max(itemHeightPixels, (GlobalConfiguration.getRealScreenMinSize(context) * 0.4).toInt())
            else -> itemHeightPixels
        }
    }

    override fun itemSpacing(): Int = context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
}
