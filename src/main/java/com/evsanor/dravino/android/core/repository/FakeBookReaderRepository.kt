/*
 * Implements BookReaderRepository with no storage: every call returns a Single that emits a fixed
 * empty or negative value on subscribe, whatever the arguments, so nothing saved or added is ever
 * read back.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.model.AddOrRemoveBookmarkResult
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import io.flowpub.androidsdk.publication.Locator
import io.reactivex.Single
class FakeBookReaderRepository : BookReaderRepository {

    /**
     * Both location fields are null on every call, since saveCurrentLocation keeps nothing.
     */
    override fun getCurrentLocation(book: Book?): Single<BookReadingLocation> {
        return Single.just(BookReadingLocation(null, null))
    }

    override fun saveCurrentLocation(book: Book?, location: Locator): Single<Unit> {
        return Single.just(Unit) //no op
    }

    override fun putMyLibraryItem(bookId: Int?, isSample: Boolean): Single<Unit> {
        return Single.just(Unit) //no op
    }

    override fun getBookmarks(book: Book?): Single<BookBookmarks> {
        return Single.just(BookBookmarks())
    }

    /**
     * The result always holds an empty BookBookmarks and false; the locators, title locator and
     * text are ignored.
     */
    override fun addOrRemoveBookmark(
        book: Book?,
        locations: List<Locator>,
        titleLocator: Locator?,
        text: String
    ): Single<AddOrRemoveBookmarkResult> {
        return Single.just(AddOrRemoveBookmarkResult(BookBookmarks(), false))
    }

    /**
     * Always false, in line with getBookmarks returning no bookmarks.
     */
    override fun isBookmarked(book: Book?, locations: List<Locator>): Single<Boolean> {
        return Single.just(false)
    }

    override fun getHighlights(book: Book?): Single<BookHighlights> {
        return Single.just(BookHighlights())
    }

    /**
     * Add, update and remove calls for highlights and bookmarks all answer with a fresh empty
     * collection, so the list a caller gets back after a change is empty.
     */
    override fun addOrUpdateHighlight(
        book: Book?,
        bookSingleHighlight: BookSingleHighlight
    ): Single<BookHighlights> {
        return Single.just(BookHighlights())
    }

    override fun removeHighlight(
        book: Book?,
        singleHighlight: BookSingleHighlight
    ): Single<BookHighlights> {
        return Single.just(BookHighlights())
    }

    override fun removeBookmark(
        book: Book?,
        singleBookmark: BookSingleBookmark
    ): Single<BookBookmarks> {
        return Single.just(BookBookmarks())
    }
}
