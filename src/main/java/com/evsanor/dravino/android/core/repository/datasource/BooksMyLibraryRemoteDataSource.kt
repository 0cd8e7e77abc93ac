/*
 * Wraps the library endpoints of the book users service as RxJava Singles: one fetches the user's
 * library list, one adds or updates a book with a sample flag, and one removes a book. Each call
 * builds a new JsonRequestHelper from the base url, the ServiceManager's primary service and a
 * relative path, so calls share no request state. The injected Gson both serializes the PUT body
 * and parses the list response.
 */
package com.evsanor.dravino.android.core.repository.datasource

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.getPrimaryService
import com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.repository.model.PutMyLibraryItem
import com.evsanor.dravino.android.core.resources.ResourceUrl
import io.reactivex.Single
class BooksMyLibraryRemoteDataSource(
    private val serviceManager: ServiceManager,
    private val gson: Gson
) {

    /**
     * The url is resolved on every request, and a null url becomes an empty string so the helper
     * is still built.
     */
    private fun getBaseUrl() = ResourceUrl.BOOK_USERS_SERVICE.getUrl() ?: ""

    fun getMyLibraryItems(): Single<List<MyLibraryBookSingleItem>> {
        return JsonRequestHelper(getBaseUrl(), serviceManager.getPrimaryService(), "v1/library")
            .get()
            .map { result ->
                return@map parseMyLibraryBookSingleItem(result as JsonElement)
            }
    }

    private fun parseMyLibraryBookSingleItem(jsonElement: JsonElement): List<MyLibraryBookSingleItem> {
        // The anonymous TypeToken subclass keeps the generic element type, which a class literal
        // would erase, so Gson builds MyLibraryBookSingleItem objects.
        val t = object : TypeToken<ArrayList<MyLibraryBookSingleItem>>() {}.type
        return gson.fromJson<List<MyLibraryBookSingleItem>>(jsonElement, t)
    }

    fun putMyLibraryItem(bookId: Int, isSample: Boolean): Single<Unit> {
        // Both PUT and DELETE discard the response body, so callers only learn success or failure.
        return JsonRequestHelper(getBaseUrl(), serviceManager.getPrimaryService(), "v1/library/books/$bookId")
            .setRequestBody(gson, PutMyLibraryItem(isSample))
            .put()
            .map { }
    }

    fun deleteMyLibraryItem(bookId: Int): Single<Unit> {
        return JsonRequestHelper(getBaseUrl(), serviceManager.getPrimaryService(), "v1/library/books/$bookId")
            .delete()
            .map { }
    }

}
