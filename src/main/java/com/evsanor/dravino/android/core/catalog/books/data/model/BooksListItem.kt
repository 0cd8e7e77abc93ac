/*
 * Models entries of a books list as a sealed set of kinds. Each entry carries its books, a
 * continuation token and the filter that produced it. Author, category and series entries also
 * hold the entity they describe.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

sealed class BooksListItem(
    val items: List<Book>,
    val continuationToken: String?,
    val filter: NewspaperFilter
) {
    /**
     * True whenever a token is present: an entry built with a non-null token reports true, and one
     * built with null reports false.
     */
    val hasMoreToLoad: Boolean
        get() = continuationToken != null

    class MoreFromAuthor(
        val bookContributor: BookContributor,
        books: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) :
        BooksListItem(books, continuationToken, filter)

    class MoreFromCategory(
        val bookCategory: BookCategory,
        books: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) :
        BooksListItem(books, continuationToken, filter)

    class MoreFromSeries(
        val bookSeries: BookSeries,
        books: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) :
        BooksListItem(books, continuationToken, filter)

    /**
     * Has the same fields as MoreFromCategory, so only the subtype tells the two apart when
     * matching with when or is.
     */
    class Category(
        val bookCategory: BookCategory,
        categoryBooks: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) :
        BooksListItem(categoryBooks, continuationToken, filter)

    /**
     * Always has no books and a null token, so hasMoreToLoad is false.
     */
    class CoBranding(val coBrandingConfigurationItem: CoBrandingConfigurationItem) : BooksListItem(
        emptyList(),
        null,
        createEmptyFilter()
    )

    /**
     * Featured, NewReleases and JustAdded carry no entity of their own.
     */
    class Featured(
        featured: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(featured, continuationToken, filter)

    class NewReleases(
        newReleases: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(newReleases, continuationToken, filter)

    class JustAdded(
        justAdded: List<Book>,
        continuationToken: String?,
        filter: NewspaperFilter
    ) : BooksListItem(justAdded, continuationToken, filter)
}
