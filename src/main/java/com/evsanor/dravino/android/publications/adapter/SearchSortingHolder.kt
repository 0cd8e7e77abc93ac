/*
 * Sets up the sort order spinner in the search results. On each bind with a live view model it
 * builds a fresh SortingSpinnerAdapter over two fixed options, works out the index of the current
 * sorting, and stores it in an IntRef that the adapter and SortingSpinnerListener both hold. The
 * adapter reads this shared index to highlight the drop-down row and the listener writes it when
 * the user picks an option, so the two stay in step without further calls. clean does nothing.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.widget.Spinner
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import kotlin.jvm.internal.Ref
import app.download.pdf.PdfDocumentController as PdfController

class SearchSortingHolder(
    private val sortingView: View,
    private val adapter: SearchResultsArticlesAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.SearchSortingFlowBlock>(sortingView) {

    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.SearchSortingFlowBlock,
        listener: FlowListener,
        pdfController: PdfController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        val viewModel = adapter.viewModelReference.get()
        // Without a view model nothing is built, and the spinner keeps whatever adapter it had.
        if (viewModel != null) {
            val articlesSorting = viewModel.getArticlesSorting()
            // Options come in a fixed order, Relevance at index 0 and Date at index 1, with labels
            // from string resources.
            val sortingAdapter = sortingView.run {
                listOf(
                    SearchResultsArticlesAdapter.SortingTypeItem(
                        ArticleSearchSorting.Relevance,
                        context.getString(R.string.most_relevant)
                    ),
                    SearchResultsArticlesAdapter.SortingTypeItem(
                        ArticleSearchSorting.Date,
                        context.getString(R.string.most_recently_published)
                    )
                )
            }
                .let {
                    SortingSpinnerAdapter(
                        it,
                        Ref.IntRef().apply {
                            // For example Date as the current sorting gives index 1, while a
                            // sorting absent from the list gives -1.
                            element = it.indexOfFirst { it.sorting == articlesSorting }
                            // fall back to the first option when the current sorting is not listed
                            if (element < 0) {
                                element = 0
                            }
                        },
                        itemView.context.getColor(R.color.dravino_main_green),
                        itemView.context.getColor(R.color.colorSecondary),
                        itemView.context,
                        R.layout.sorting_spinner_item
                    )
                }
                .apply {
                    // Only the drop-down rows use this layout; the closed spinner uses
                    // sorting_spinner_item.
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }

            itemView.findViewById<Spinner>(R.id.publications_sorting_spinner).run {
                adapter = sortingAdapter
                // Passing false skips the selection animation; the index is the same one the
                // adapter highlights.
                setSelection(sortingAdapter.selectedSortingIndex.element, false)
                onItemSelectedListener = SortingSpinnerListener(
                    sortingAdapter,
                    sortingAdapter.selectedSortingIndex,
                    this@SearchSortingHolder.adapter
                )
            }
        }
    }

    override fun clean() {
        // do nothing
    }
}
