/*
 * Binds the interests carousel row of the search results to the view model's
 * interestsSearchResult. bind registers the holder as observer through the parent adapter's weakly
 * held view model and lifecycle owner and restores the inner list's scroll state. onChanged
 * forwards loaded interests to interestsAdapter, and clean unregisters the holder.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController as PdfController

class InterestsCarouselHolder(
    view: View,
    private val adapter: SearchResultsArticlesAdapter,
    private val recyclerView: RecyclerView,
    private val interestsAdapter: SearchResultsInterestsAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.InterestsCarouselFlowBlock>(view), Observer<Resource<List<Interest>>> {

    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.InterestsCarouselFlowBlock,
        listener: FlowListener,
        pdfController: PdfController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        val vm = adapter.viewModelReference.get()
        val lifecycleOwner = adapter.lifecycleOwnerReference.get()

        // Either reference may already be gone; without both, no observation is set up and the
        // carousel keeps its current content.
        if (vm != null && lifecycleOwner != null) {
            vm.interestsSearchResult.observe(lifecycleOwner, this)
        }

        // The key depends on isShowingAllResults, e.g. interestsCarouselfalse, so each display
        // mode restores its own scroll position.
        recyclerView.layoutManager?.onRestoreInstanceState(
            vm?.savedViewStates?.get("interestsCarousel${adapter.isShowingAllResults}")
        )
    }

    override fun onChanged(result: Resource<List<Interest>>) {
        // Only Loaded results reach the adapter; other states leave the shown interests untouched.
        if (result is Resource.Loaded) {
            // A Loaded result whose data is null is passed on as an empty list.
            interestsAdapter.showInterests(result.data() ?: emptyList())
        }
    }

    override fun clean() {
        // Only the observer is removed here; unlike the books carousel, no subscription is
        // cleared.
        adapter.viewModelReference.get()?.interestsSearchResult?.removeObserver(this)
    }
}
