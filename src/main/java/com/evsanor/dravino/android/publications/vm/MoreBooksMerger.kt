/*
 * Merges a fetched page of books into the hub's Books sections and publishes the result as Loaded
 * on sectionsFlow; other sections are kept as they are.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView

internal class MoreBooksMerger(
    private val sections: List<HubItemView<*>>,
    private val viewModel: PublicationsHubViewModel
) : (BookPagedResult) -> Unit {
    override fun invoke(result: BookPagedResult) {
        val updatedSections = sections.map {
            if (it is HubItemView.Books) {
                val hasMore = result.continuationToken != null
                val currentBooks = it.items.filterIsInstance<HubItem.SingleBook>()
                // The page's books go before the existing single books, and other items such as
                // the old Loader are dropped. E.g. [Loader, A, B] plus page [C] gives [C, A, B].
                val newItems = result.booksOrEmpty.map { book -> HubItem.SingleBook(book) } + currentBooks

                // A Loader leads only when a continuation token exists; the filter is reset and
                // standout is kept.
                HubItemView.Books(
                    (if (hasMore) listOf(HubItem.Loader) else emptyList<HubItem>()) +
                        newItems,
                    createBooksFilter(),
                    result.continuationToken,
                    it.standout
                )
            } else it
        }
        viewModel.sectionsFlow.value = Resource.Loaded(updatedSections)
    }
}
