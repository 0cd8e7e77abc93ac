/*
 * Adds two header rows, service selection and auto-download, to the publication grid handled by
 * PublicationAdapter, and passes every other row to the base class. Header rows are bound to the
 * details view model and the lifecycle owner. Every holder comes from onCreateViewHolder as a
 * PublicationDetailsItemViewHolder wrapping createView's output, which is what lets bind and
 * recycle cast without checks. Thumbnails get the replace-title-with-date flag once, when created.
 * Their view models are PublicationDetailsNewspaperVM instances that carry the nested and edition
 * flags.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationDetailsNewspaperVM
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

class PublicationDetailsGridAdapter(
    pageSize: Point,
    isLinearLayout: Boolean,
    subscription: CompositeDisposable,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationDetailsViewModel,
    private val isNested: Boolean,
    mode: NewspaperFilter.Mode,
    private val _replaceTitleWithDate: Boolean,
    private val editionMode: Boolean
) : PublicationAdapter(viewModel.baseUrl, pageSize, isLinearLayout, subscription, mode) {

    override
    /**
     * Header items need the details view model, so they are bound here. Thumbnails and any other
     * items go through the base binding.
     */
    fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)

        when (item) {
            is HubItemView.ServiceSelectionHeader -> {
                (holder as PublicationDetailsItemViewHolder).bindServiceSelectionWhenAvailable(viewModel, lifecycleOwner)
            }
            is HubItemView.AutoDownloadHeader -> {
                (holder as PublicationDetailsItemViewHolder).bindAutoDownload(viewModel, lifecycleOwner)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationAdapter.ItemViewHolder {
        // Every view type gets the same holder class, so the casts in onBindViewHolder and
        // onViewRecycled always hold.
        return PublicationDetailsItemViewHolder(createView(parent, viewType))
    }

    override
    fun onViewRecycled(holder: ItemViewHolder) {
        // Base recycling runs first. Then the holder's own hook receives the same view model and
        // lifecycle owner that the header binding used.
        super.onViewRecycled(holder)
        (holder as PublicationDetailsItemViewHolder).onViewRecycled(viewModel, lifecycleOwner)
    }

    override
    /**
     * haveIssues, isLinkedService, baseUrl, subscription and pageSize are base-class state read
     * when each VM is built. A later change to them only reaches VMs created afterwards.
     */
    fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM =
        PublicationDetailsNewspaperVM(
            isNested, viewModel, newspaper, subscription, baseUrl, pageSize.x, pageSize.y, haveIssues, isLinkedService, editionMode
        )

    override
    fun createPublicationView(parent: ViewGroup): ThumbnailView {
        val view = super.createPublicationView(parent)
        // The flag is set when the view is created rather than at bind, so it persists across
        // every reuse of that view.
        view.setReplaceTitleWithDate(_replaceTitleWithDate)
        return view
    }

    override
    fun createView(parent: ViewGroup, viewType: Int): View {
        // Only types 14 and 15 are inflated here. Any other type is left to the base adapter.
        return when(viewType) {
            // auto-download header
            14 -> {
                parent.layoutInflater.inflate(R.layout.publication_details_autodownload, parent, false)
            }
            // service selection header
            15 -> {
                parent.layoutInflater.inflate(R.layout.publication_details_service_selection, parent, false)
            }
            else -> {
                super.createView(parent, viewType)
            }
        }
    }
}
