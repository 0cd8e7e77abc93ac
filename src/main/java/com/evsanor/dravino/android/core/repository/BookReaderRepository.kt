package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight

import io.flowpub.androidsdk.publication.Locator
import io.reactivex.Single as a0_2

/**
 * Every operation wraps its outcome in a Resource, so callers handle success and error through one
 * type.
 */
interface BookReaderRepository {
    fun getCurrentLocation(book: Book): a0_2<Resource<Locator?>>
    fun saveCurrentLocation(book: Book, location: Locator): a0_2<Resource<Unit>>
    /**
     * bookId is nullable, and isSample separates sample copies from full ones.
     */
    fun putMyLibraryItem(bookId: Int?, isSample: Boolean): a0_2<Resource<Unit>>
    fun addOrUpdateHighlight(
        book: Book,
        bookSingleHighlight: BookSingleHighlight
    ): a0_2<Resource<Unit>>

    fun getHighlights(book: Book): a0_2<Resource<List<BookSingleHighlight>?>>
    fun removeHighlight(book: Book, singleHighlight: BookSingleHighlight): a0_2<Resource<Unit>>
    /**
     * Takes every locator of the current position plus a title locator and text for the bookmark.
     */
    fun addOrRemoveBookmark(
        book: Book,
        locations: List<Locator>,
        titleLocator: Locator,
        text: String
    ): a0_2<Resource<Unit>>

    fun getBookmarks(book: Book): a0_2<Resource<List<BookSingleBookmark>?>>
    fun removeBookmark(
        book: Book,
        singleBookmark: BookSingleBookmark
    ): a0_2<Resource<Unit>>

    /**
     * The result inside the Resource is nullable, so callers must handle a missing answer as well
     * as true or false.
     */
    fun isBookmarked(book: Book, locations: List<Locator>): a0_2<Resource<Boolean?>>
}
