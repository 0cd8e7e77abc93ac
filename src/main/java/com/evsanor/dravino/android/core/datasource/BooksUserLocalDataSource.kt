/*
 * Reads and writes a user's reading state for one book: bookmarks, highlights and last location.
 * Each is stored as a JSON string through BookDbAdapter, keyed by the book's cid. Bookmarks and
 * highlights go through the shared Serializer Gson in both directions, while locations use the
 * injected Gson. Reads do their database and parse work at call time and wrap the result in an
 * already-completed Single. Writes are plain synchronous calls.
 */
package com.evsanor.dravino.android.core.datasource

import com.google.gson.Gson
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.utils.Serializer
import com.evsanor.dravino.android.core.utils.getGsonBookUserContent
import timber.log.Timber
import io.flowpub.androidsdk.publication.Locator
import io.reactivex.Single
class BooksUserLocalDataSource(private val gson: Gson,
                               private val bookDbAdapter: BookDbAdapter) {


    fun getBookmarks(book: Book): Single<BookBookmarks> {
        val json = bookDbAdapter.getBookmarks(book.cid)

        // A missing row, or JSON that parses to null, gives an empty BookBookmarks instead of an
        // error. Malformed JSON throws from fromJson during this call, before any Single exists.
        return if (json != null) {
            Single.just(
                    Serializer.getGsonBookUserContent().fromJson(json, BookBookmarks::class.java)
                            ?: BookBookmarks()
            )
        } else {
            Single.just(BookBookmarks())
        }
    }

    /**
     * A null book still queries the adapter, using an empty cid in place of the missing one.
     */
    fun getCurrentLocation(book: Book?): Single<Optional<Locator>> {
        return try {
            val json = bookDbAdapter.getLocation(book?.cid ?: "")
            Timber.Forest.d("BOOK", "Read location ${json} for ${book?.cid}")
            if (json != null) {
                Single.just(Optional.of(gson.fromJson(json, Locator::class.java)))
            } else {
                Single.just(Optional.empty())
            }
        } catch (e: Exception) {
            Single.just(Optional.empty())
        }
    }

    fun getHighlights(book: Book): Single<BookHighlights> {
        val json = bookDbAdapter.getHighlights(book.cid)

        // Same fallback as getBookmarks: no row or a null parse result gives an empty
        // BookHighlights.
        return if (json != null) {
            Single.just(
                    Serializer.getGsonBookUserContent().fromJson(json, BookHighlights::class.java)
                            ?: BookHighlights()
            )
        } else {
            Single.just(BookHighlights())
        }
    }

    /**
     * The location is written with the same injected Gson that getCurrentLocation reads with. A
     * null book is only logged and nothing is stored.
     */
    fun saveCurrentLocation(book: Book?, location: Locator) {
        if (book != null) {
            val json = gson.toJson(location)
            bookDbAdapter.updateLocation(book.cid, json)
        } else {

            Timber.Forest.e("BOOK", "Book is null cannot save location")
        }
    }

    /**
     * Replaces the whole stored bookmarks JSON for this cid. It uses the same Serializer Gson that
     * getBookmarks parses with.
     */
    fun updateBookmarks(book: Book, bookBookmarks: BookBookmarks) {
        val json = Serializer.getGsonBookUserContent().toJson(bookBookmarks, BookBookmarks::class.java)
        bookDbAdapter.updateBookmarks(book.cid, json)
    }

    fun updateHighlights(book: Book, bookHighlights: BookHighlights) {
        val json = Serializer.getGsonBookUserContent().toJson(bookHighlights, BookHighlights::class.java)
        bookDbAdapter.updateHighlights(book.cid, json)
    }
}
