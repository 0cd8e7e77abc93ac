/*
 * Fills the publications carousel of the search results from the view model's
 * publicationsSearchResult. bind registers the holder as observer when both the weakly held view
 * model and lifecycle owner still exist. On each Loaded result the newspapers are wrapped as
 * publication items and either submitted to the grid adapter already on sectionView.itemsRecycler
 * or, if that adapter cannot be reused, passed to sectionView.bind together with the saved view
 * state. clean removes the observer.
 */
package com.evsanor.dravino.android.publications.adapter

import androidx.lifecycle.Observer
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController as PdfController

class PublicationsCarouselHolder(
    private val sectionView: PublicationsSectionView,
    private val adapter: SearchResultsArticlesAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.PublicationsCarouselFlowBlock>(sectionView),
    Observer<Resource<PublicationsSearchResult>> {

    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.PublicationsCarouselFlowBlock,
        listener: FlowListener,
        pdfController: PdfController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        val vm = adapter.viewModelReference.get()
        val lifecycleOwner = adapter.lifecycleOwnerReference.get()

        // If either reference is null the holder never observes, and the section keeps its current
        // content.
        if (vm != null && lifecycleOwner != null) {
            vm.publicationsSearchResult.observe(lifecycleOwner, this)
        }
    }

    override fun onChanged(result: Resource<PublicationsSearchResult>) {
        if (result is Resource.Loaded) {
            val searchResult = result.data()
            // Both the outer data and its newspapers field may be null; either case yields an
            // empty list, so a Loaded result without newspapers submits zero items.
            val newspapers = searchResult?.newspapers?.data() ?: emptyList()
            val publications = newspapers.map {
                HubItemView.Publication(HubItem.Newspaper(it, true))
            }

            // The safe cast gives null when the recycler has no adapter yet or one of another
            // type, which sends control to the rebind branch.
            val existingAdapter = sectionView.itemsRecycler.adapter as? PublicationGridAdapter
            val baseUrl = adapter.viewModelReference.get()?.baseUrl ?: ""
            // Reuse the current grid adapter when it already renders for the same base URL
            if (existingAdapter != null && existingAdapter.baseUrl == baseUrl) {
                existingAdapter.submitList(publications)
            } else {
                // Reached for a missing or different adapter, or a changed base URL; the saved
                // state key publicationsCarousel, unlike the other carousels, does not depend on
                // isShowingAllResults.
                sectionView.bind(
                    publications,
                    baseUrl,
                    adapter.viewModelReference.get()?.savedViewStates?.get("publicationsCarousel")
                )
            }
        }
    }

    override fun clean() {
        // Removing the observer stops later results from rebinding a holder that has been cleaned.
        adapter.viewModelReference.get()?.publicationsSearchResult?.removeObserver(this)
    }
}
