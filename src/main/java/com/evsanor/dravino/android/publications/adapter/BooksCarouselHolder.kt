/*
 * Binds the books carousel row of the search results to the view model's booksSearchResult. bind
 * registers the holder as observer through the parent adapter's weakly held view model and
 * lifecycle owner and restores the inner list's scroll state. onChanged turns each loaded Book
 * into a HubItem.SingleBook for booksAdapter, and clean unregisters the holder.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController as PdfController

class BooksCarouselHolder(
    view: View,
    private val adapter: SearchResultsArticlesAdapter,
    private val recyclerView: RecyclerView,
    private val booksAdapter: BooksAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.BooksCarouselFlowBlock>(view), Observer<Resource<List<Book>>> {

    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.BooksCarouselFlowBlock,
        listener: FlowListener,
        pdfController: PdfController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        val vm = adapter.viewModelReference.get()
        val lifecycleOwner = adapter.lifecycleOwnerReference.get()

        // Both references come from get() and may be null; observing needs both, otherwise
        // booksAdapter keeps what it already shows.
        if (vm != null && lifecycleOwner != null) {
            vm.booksSearchResult.observe(lifecycleOwner, this)
        }

        // The key adds isShowingAllResults to the name, e.g. booksCarouseltrue versus
        // booksCarouselfalse, so each display mode keeps its own scroll state.
        recyclerView.layoutManager?.onRestoreInstanceState(
            vm?.savedViewStates?.get("booksCarousel${adapter.isShowingAllResults}")
        )
    }

    override fun onChanged(result: Resource<List<Book>>) {
        // Results other than Loaded are ignored, so the previous list stays shown until loaded
        // data arrives.
        if (result is Resource.Loaded) {
            booksAdapter.submitList(result.data.map { HubItem.SingleBook(it) })
        }
    }

    override fun clean() {
        adapter.viewModelReference.get()?.booksSearchResult?.removeObserver(this)
        // Besides removing the observer, clean calls clear on the parent adapter's
        // booksSubscription.
        adapter.booksSubscription.clear()
    }
}
