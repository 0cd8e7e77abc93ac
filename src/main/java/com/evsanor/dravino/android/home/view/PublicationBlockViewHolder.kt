/*
 * Binds a publication block to a PublicationsHomeView and keeps its scroll state across recycling.
 * onRecycled stores the view's recycler state. The next bind reuses that state only if the block
 * data's hashCode matches the hash saved at the previous bind; otherwise it discards the state.
 * The data's items are converted to hub item views and bound with mode All.
 */
package com.evsanor.dravino.android.home.view

import android.os.Parcelable
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController as PdfController
class PublicationBlockViewHolder(
    itemView: PublicationsHomeView
) : FlowItemViewHolder<PublicationBlock>(itemView) {
    var state: Parcelable? = null

    /**
     * Hash of the data from the last bind, compared at the next bind to decide whether the saved
     * state still applies.
     */
    private var dataHash = 0

    override fun bind(
        service: Service,
        model: PublicationBlock,
        listener: FlowListener,
        pdfController: PdfController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        val view = itemView as PublicationsHomeView
        val data = model.data

        view.apply {
            isSingleTitle = data.isSingleTitle
            idObject = data.filter
            val dataHash: Int = data.hashCode()
            // The saved scroll state only applies to the same data
            val state: Parcelable? = if (this@PublicationBlockViewHolder.dataHash == dataHash) {
                this@PublicationBlockViewHolder.state
            } else {
                // Clearing the field as well means a later bind that returns to the old data
                // cannot bring back a stale scroll state.
                this@PublicationBlockViewHolder.state = null
                null
            }
            bind(
                data.getData().toHubItemViewPublications(),
                data.thumbnailUrl.orEmpty(),
                state,
                NewspaperFilter.Mode.All
            )

            // Stored only after binding, so the comparison above always sees the hash from the
            // previous bind.
            this@PublicationBlockViewHolder.dataHash = dataHash
        }
    }

    val homeView: PublicationsHomeView
        get() = itemView as PublicationsHomeView

    /**
     * Called when the item is recycled; without it the state stays null and the carousel starts
     * again from its first position.
     */
    fun onRecycled() {
        state = homeView.getRecyclerState()
    }

    override fun clean() {
    }
}
