/*
 * Adapts the shared publication grid for the home page. It builds featured thumbnail view models,
 * binds calendar cells itself and sizes the "more" cell to the page size. Calendar taps reach the
 * host only through the listener property, so the host must assign it for taps to do anything.
 */
package com.evsanor.dravino.android.home.adapter

import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.home.thumbnail.view.MoreView
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.FeaturedPublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

/**
 * Adapter for Home page
 */
open class PublicationHomeAdapter(baseUrl: String, pageSize: Point, subscription: CompositeDisposable,
                                  private val isSingleTitle: Boolean, mode: NewspaperFilter.Mode)
    : PublicationGridAdapter(baseUrl, pageSize, true, subscription, mode) {

    /**
     * Each newspaper gets a featured view model that receives the page width and height
     * separately, plus the inherited haveIssues flag and this adapter's isSingleTitle flag.
     */
    override fun createPublicationVM(newspaper: Newspaper) = FeaturedPublicationNewspaperVM(
            newspaper, subscription, baseUrl, pageSize.x, pageSize.y,
            haveIssues, isSingleTitle)

    override fun onBindViewHolder(holder: PublicationAdapter.ItemViewHolder, position: Int) {
        when (getItem(position)) {
            is HubItemView.Calendar -> {
                // Offline, the cell is only dimmed to half opacity. The click listener below is
                // still attached, so taps keep reaching the listener.
                holder.itemView.alpha = if (NetworkConnectionManager.isNetworkAvailable()) 1.0f else 0.5f
                // The listener is read when the tap happens, not when the cell is bound, so a
                // listener assigned after binding still receives taps. A null listener makes the
                // tap do nothing.
                holder.itemView.setOnClickListener { view ->
                    listener?.onCalendarPressed(view)
                }
            }
            else -> {
                // Every item kind other than the calendar uses the grid adapter's binding.
                super.onBindViewHolder(holder, position)
            }
        }
    }

    override fun createPublicationView(parent: ViewGroup): ThumbnailView {
        return super.createPublicationView(parent).apply {
            showControlPanel = resources.getBoolean(R.bool.publications_featured_cell_show_control_panel)
            // The layout must contain a view with id thumbnail_frame, because its elevation is set
            // without a null check.
            findViewById<View>(R.id.thumbnail_frame).elevation = GlobalConfiguration.getDimensionSize(4).toFloat()
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // view type 17 is the "more" cell, sized like a publication thumbnail
        return if (viewType == 17) {
            MoreView(parent.context, null).apply {
                // Changing the existing layout params in place gives the "more" thumbnail exactly
                // pageSize.x by pageSize.y, matching the publication cells.
                findViewById<View>(R.id.thumbnail).layoutParams.apply {
                    width = pageSize.x
                    height = pageSize.y
                }
            }
        } else {
            super.createView(parent, viewType)
        }
    }

    var listener: Listener? = null

    interface Listener {
        fun onCalendarPressed(view: View)
    }
}
