/*
 * Fetches and stores a book's bookmarks, highlights and reading position on the book-users web
 * service, using JsonRequestHelper against serviceManager.primaryService. Each GET yields a
 * JsonElement, which the private parse helpers turn into a model only when it is a JSON object;
 * any other shape gives an empty Optional. Bookmark and highlight saves PUT only the inner list as
 * a bare JSON array. The position save instead hands the whole BookPosition and the injected Gson
 * to JsonRequestHelper. Every save discards the response body and emits Unit, so callers learn
 * only success or error.
 */
package com.evsanor.dravino.android.core.datasource

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookPosition
import com.evsanor.dravino.android.core.model.BookReadingPosition
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.Serializer
import com.evsanor.dravino.android.core.utils.getGsonBookUserContent
import java.util.ArrayList
import io.reactivex.Single

class BooksUserRemoteDataSource(private val serviceManager: ServiceManager,
                                private val gson: Gson) {

    /**
     * Read on every call, not cached, so each request uses the current ResourceUrl value; a null
     * URL becomes an empty base.
     */
    private fun baseUrl() = ResourceUrl.BOOK_USERS_SERVICE.url ?: ""

    /**
     * The element is turned back into text and parsed again with the injected Gson. For example, a
     * JSON null or an array response yields Optional.empty() instead of an error.
     */
    private fun parseBookBookmarks(result: JsonElement): Optional<BookBookmarks> {
        return if (result.isJsonObject) {
            Optional.of(gson.fromJson(result.toString(), BookBookmarks::class.java))
        } else {
            Optional.empty()
        }
    }

    private fun parseReadingPosition(result: JsonElement): Optional<BookReadingPosition> {
        return if (result.isJsonObject) {
            Optional.of(gson.fromJson(result.toString(), BookReadingPosition::class.java))
        } else {
            Optional.empty()
        }
    }

    private fun parseHighlights(result: JsonElement): Optional<BookHighlights> {
        return if (result.isJsonObject) {
            Optional.of(gson.fromJson(result.toString(), BookHighlights::class.java))
        } else {
            Optional.empty()
        }
    }

    fun getBookmarks(bookId: Int): Single<Optional<BookBookmarks>> {
        return JsonRequestHelper(baseUrl(), serviceManager.primaryService, "v1/books/$bookId/bookmarks")
                .get()
                .map(this::parseBookBookmarks)
    }

    /**
     * Reads back a BookReadingPosition, which is a different type from the BookPosition that
     * saveCurrentLocation sends.
     */
    fun getCurrentLocation(bookId: Int): Single<Optional<BookReadingPosition>> {
        return JsonRequestHelper(baseUrl(), serviceManager.primaryService, "v1/books/$bookId/reading-position")
                .get()
                .map(this::parseReadingPosition)
    }

    fun getHighlights(bookId: Int): Single<Optional<BookHighlights>> {
        return JsonRequestHelper(baseUrl(), serviceManager.primaryService, "v1/books/$bookId/highlights")
                .get()
                .map(this::parseHighlights)
    }

    fun saveBookmarks(bookId: Int, bookBookmarks: BookBookmarks): Single<Unit> {
        // The TypeToken keeps the ArrayList<BookSingleBookmark> element type at runtime, so Gson
        // serializes the list with that generic type. The body sent is the bare array, not the
        // BookBookmarks wrapper object that getBookmarks parses.
        val bookMarkListType = object : TypeToken<ArrayList<BookSingleBookmark>>() {}.type
        val json = Serializer.getGsonBookUserContent().toJson(bookBookmarks.bookmarks, bookMarkListType)

        // A PUT to the same path that getBookmarks reads, so the server's list is replaced as a
        // whole rather than merged.
        return JsonRequestHelper(baseUrl(), serviceManager.primaryService, "v1/books/$bookId/bookmarks")
                .setRequestBody(json)
                .put()
                .map {}

    }

    fun saveCurrentLocation(bookId: Int, bookPosition: BookPosition): Single<Unit> {
        return JsonRequestHelper(baseUrl(), serviceManager.primaryService, "v1/books/$bookId/reading-position")
                .setRequestBody(gson, bookPosition)
                .put()
                .map {}
    }

    fun saveHighlights(bookId: Int, bookHighlights: BookHighlights): Single<Unit> {
        // Mirrors saveBookmarks: only the highlights list is sent as a typed array, replacing the
        // server's list at the path that getHighlights reads.
        val highlightListType = object : TypeToken<ArrayList<BookSingleHighlight>>() {}.type
        val json = Serializer.getGsonBookUserContent().toJson(bookHighlights.highlights, highlightListType)

        return JsonRequestHelper(baseUrl(), serviceManager.primaryService, "v1/books/$bookId/highlights")
                .setRequestBody(json)
                .put()
                .map {}
    }

}
