/*
 * A list row that holds the load-stories button. bind wires the button's click to the adapter's
 * view model, and clean takes the click handler off again, so a recycled row keeps no link to the
 * adapter.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

/**
 * The "load stories" button of the all-results list: it starts the deferred article search of
 * the current query. The adapter removes the button once the articles arrive.
 */
class LoadStoriesHolder(
    private val buttonView: View,
    private val adapter: SearchResultsArticlesAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.SearchLoadStoriesFlowBlock>(buttonView) {

    /**
     * No parameter is read here, so the row looks and behaves the same for every model, service
     * and mode.
     */
    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.SearchLoadStoriesFlowBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        buttonView.findViewById<View>(R.id.load_stories).setOnClickListener {
            // The view model is looked up through a weak reference when the button is tapped, not
            // when the row is bound. If the view model is already gone, the tap does nothing.
            adapter.viewModelReference.get()?.searchArticlesIfNeeded()
        }
    }

    /**
     * Clearing the listener drops the lambda, which holds the adapter.
     */
    override fun clean() {
        buttonView.findViewById<View>(R.id.load_stories).setOnClickListener(null)
    }
}
