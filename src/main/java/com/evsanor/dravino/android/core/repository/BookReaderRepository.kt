/*
 * Declares the reading-state operations for a Book, and each one returns an RxJava Single of
 * Resource. The saved current Locator, highlights and bookmarks can be read, stored and removed. A
 * book id can also be put in the user's library, marked as a sample or not.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight

import io.flowpub.androidsdk.publication.Locator
import io.reactivex.Single

interface BookReaderRepository {
    fun getCurrentLocation(book: Book): Single<Resource<Locator?>>
    fun saveCurrentLocation(book: Book, location: Locator): Single<Resource<Unit>>
    fun putMyLibraryItem(bookId: Int?, isSample: Boolean): Single<Resource<Unit>>
    fun addOrUpdateHighlight(
        book: Book,
        bookSingleHighlight: BookSingleHighlight
    ): Single<Resource<Unit>>

    fun getHighlights(book: Book): Single<Resource<List<BookSingleHighlight>?>>
    fun removeHighlight(book: Book, singleHighlight: BookSingleHighlight): Single<Resource<Unit>>
    /**
     * A bookmark is given as a list of Locators, the same list shape that isBookmarked checks. It
     * also takes a separate title Locator and its text.
     */
    fun addOrRemoveBookmark(
        book: Book,
        locations: List<Locator>,
        titleLocator: Locator,
        text: String
    ): Single<Resource<Unit>>

    fun getBookmarks(book: Book): Single<Resource<List<BookSingleBookmark>?>>
    fun removeBookmark(
        book: Book,
        singleBookmark: BookSingleBookmark
    ): Single<Resource<Unit>>

    fun isBookmarked(book: Book, locations: List<Locator>): Single<Resource<Boolean?>>
}
