/*
 * Shows publication details as a paged list on ListAdapter, which diffs submitted lists with
 * DIFF_CALLBACK. While more pages are expected and the list is non-empty, one footer row is added
 * after the real items. Scrolling drives paging: binding any position near the end calls
 * viewModel.loadMoreDates. The caller reports the last page through setHasNextPage, which inserts
 * or removes the footer row. Positions past the real items resolve to a null item and view type
 * 16.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationDetailsNewspaperVM
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.applyViewOptions
import io.reactivex.disposables.CompositeDisposable

class PublicationDetailsGridPagedAdapter(
    private val thumbnailSize: Point,
    private val isLinearLayout: Boolean,
    private val subscription: CompositeDisposable,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationDetailsViewModel,
    private val isNested: Boolean,
) : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Read each time a publication VM is created, so it must be set before rows bind to affect
     * them.
     */
    var haveIssues = false
    /**
     * Starts true, so the first non-empty list shows the footer until setHasNextPage(false) is
     * called.
     */
    private var hasNextPage = true

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This bridges RecyclerView's untyped callback to the typed overload. The cast holds
        // because onCreateViewHolder only produces PublicationDetailsItemViewHolder.
        onBindViewHolder(holder as PublicationDetailsItemViewHolder, position)
    }

    override
    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        onViewRecycled(holder as PublicationDetailsItemViewHolder)
    }

    fun onBindViewHolder(holder: PublicationDetailsItemViewHolder, position: Int) {
        // The footer position yields null and falls to the empty branch. It still reaches the
        // paging check below.
        when (val item = getItemOrNull(position)) {
            is HubItemView.ServiceSelectionHeader -> {
                holder.bindServiceSelectionWhenAvailable(viewModel, lifecycleOwner)
            }
            is HubItemView.AutoDownloadHeader -> {
                holder.bindAutoDownload(viewModel, lifecycleOwner)
            }
            is HubItemView.Publication -> {
                val view = holder.itemView as ThumbnailView
                // Only the row's first sub-item is displayed. Its view options are applied before
                // a fresh VM is bound.
                val subItem = item.firstItem()
                view.applyViewOptions(subItem)
                view.bind(createPublicationVM(subItem.newspaper))
            }
            else -> {}
        }
        // Request the next page when close to the end of the list
        if (position > itemCount - 5) {
            // Example: with 20 real items plus the footer, itemCount is 21. Positions 17 to 20 are
            // greater than 16 and trigger a load, and every bind in that range calls it again.
            viewModel.loadMoreDates()
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationDetailsItemViewHolder {
        // Any other type throws. Because getItemViewType returns each item's own type, every
        // submitted item must use one of these four.
        return when (viewType) {
            // publication thumbnail
            4 -> {
                // The title is always replaced with the date here. There is no constructor flag as
                // in the non-paged adapter.
                val view = createPublicationView(parent.context)
                PublicationDetailsItemViewHolder(view).apply {
                    (itemView as ThumbnailView).setReplaceTitleWithDate(true)
                }
            }
            // loading footer
            16 -> {
                val view =
                    parent.layoutInflater.inflate(R.layout.pr_loading_cell, parent, false)
                PublicationDetailsItemViewHolder(view)
            }
            // auto-download header
            14 -> {
                val view =
                    parent.layoutInflater.inflate(R.layout.publication_details_autodownload, parent, false)
                PublicationDetailsItemViewHolder(view)
            }
            // service selection header
            15 -> {
                val view =
                    parent.layoutInflater.inflate(R.layout.publication_details_service_selection, parent, false)
                PublicationDetailsItemViewHolder(view)
            }
            else -> throw IllegalArgumentException("PublicationDetailsGridAdapter.createView invalid viewType $viewType")
        }
    }

    fun onViewRecycled(holder: PublicationDetailsItemViewHolder) {
        super.onViewRecycled(holder)
        // If the holder's hook returns false, a thumbnail view is cleared. Other views are left as
        // they are.
        if(!holder.onViewRecycled(viewModel, lifecycleOwner)){
            (holder.itemView as? ThumbnailView)?.clear()
        }
    }

    /**
     * editionMode is read from the ServiceLocator configuration on every call, and baseUrl is read
     * from the view model.
     */
    private fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM =
        PublicationDetailsNewspaperVM(
            isNested = isNested,
            viewModel = viewModel,
            newspaperFull = newspaper,
            subscription = subscription,
            baseUrl = viewModel.baseUrl,
            pageWidth = thumbnailSize.x,
            pageHeight = thumbnailSize.y,
            isIssue = haveIssues,
            editionMode = ServiceLocator.getInstance().appConfiguration.oemParams.singleTitleMode,
        )

    private fun createPublicationView(context: Context): View {
        return ThumbnailView(context, null).apply {
            // Width wraps content. Height fills the parent only in linear layout.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Uses the superclass count, which excludes the footer, so a footer or out-of-range position
     * gives null instead of an exception.
     */
    private fun getItemOrNull(position: Int): HubItemView<*>? =
        if (position < super.getItemCount()) super.getItem(position) else null

    // One extra row for the loading footer while more pages are expected
    override
    /**
     * Example: 10 items with hasNextPage true gives 11, and with false gives 10. An empty list
     * gives 0 either way, so a footer never appears alone.
     */
    fun getItemCount(): Int {
        val count = super.getItemCount()
        return if (count > 0) count + if (hasNextPage) 1 else 0 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null item means the footer, mapped to type 16.
        return getItemOrNull(position)?.type ?: 16
    }

    fun setHasNextPage(newValue: Boolean) {
        // Example: with 10 real items, true to false removes position 10 (the footer), and false
        // to true inserts it there. An unchanged value or an empty list sends no notification,
        // matching getItemCount.
        val prevHasNextPage = hasNextPage
        hasNextPage = newValue
        if (prevHasNextPage != newValue && super.getItemCount() > 0) {
            if (prevHasNextPage)
                notifyItemRemoved(super.getItemCount())
            else
                notifyItemInserted(super.getItemCount())
        }
    }

    companion object {
        /**
         * DiffUtil matches rows by equalsByIds. Only for matched pairs does it compare full
         * equality to decide whether to rebind.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override
            fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
                oldItem.equals(newItem)

            override
            fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
                oldItem.equalsByIds(newItem)
        }
    }
}
