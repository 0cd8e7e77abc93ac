/*
 * Talks to two remote services. The access service reports a book's effective license, lists all
 * effective licenses and renews a license. The purchase service lists a book's products and checks
 * out a chosen product. Each method builds a new JsonRequestHelper with the ServiceManager's
 * primary service, makes one HTTP call and maps the JsonElement result through a private
 * Serializer.gson extension. Only checkout rewrites errors, and only the product lookup can skip
 * the network.
 */
package com.evsanor.dravino.android.core.repository.datasource

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.getPrimaryService
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookDownloadingLimitException
import com.evsanor.dravino.android.core.catalog.books.data.model.BookAccessStatus
import com.evsanor.dravino.android.core.catalog.books.data.model.BookActiveLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksLicenses
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.net.exception.JsonException
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.Serializer
import io.reactivex.Single

class PurchaseRemoteDataSource(
    private val serviceManager: ServiceManager
) {

    companion object {
        private const val KEY_PRODUCT_TOKEN = "ProductToken"
    }

    /**
     * Both base urls are read on each call, and a null url falls back to an empty string.
     */
    private fun getAccessBaseUrl() = ResourceUrl.BOOK_ACCESS_SERVICE.getUrl() ?: ""
    private fun getPurchaseBaseUrl() = ResourceUrl.BOOK_PURCHASE_SERVICE.getUrl() ?: ""

    fun getBookAccessStatus(bookId: Int): Single<BookAccessStatus> {
        // If parsing yields null, the book is reported as unavailable through
        // BookAccessStatus(false).
        return JsonRequestHelper(getAccessBaseUrl(), serviceManager.getPrimaryService(), "v1/books/$bookId/licenses/effective")
            .get()
            .map { result ->
                return@map (result as JsonElement).toBookAccessStatus() ?: BookAccessStatus(false)
            }
    }

    private fun JsonElement.toBookAccessStatus(): BookAccessStatus? {
        // Any status that parses is marked available. A response that parses therefore means
        // access, and only a null parse falls back to the caller's false default.
        return Serializer.gson.fromJson(this, BookAccessStatus::class.java)?.apply {
            available = true
        }
    }

    fun getActiveBookProducts(): Single<List<BookActiveLicense>?> {
        return JsonRequestHelper(getAccessBaseUrl(), serviceManager.getPrimaryService(), "v1/licenses/effective")
            .get()
            .map { result ->
                return@map (result as JsonElement).toBookActiveSubscriptions()
            }
    }

    private fun JsonElement.toBookActiveSubscriptions(): List<BookActiveLicense>? {
        // The response is an object that wraps the list. Its items are returned, and the result is
        // null when Gson yields null.
        return Serializer.gson.fromJson(this, BooksLicenses::class.java)?.items
    }

    fun purchaseBookProduct(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> {
        val request = JsonRequestHelper(getPurchaseBaseUrl(), serviceManager.getPrimaryService(), "v1/purchase/checkout")
            .setRequestBody(JsonObject().apply {
                // The body carries only the product token, under the ProductToken key.
                addProperty(KEY_PRODUCT_TOKEN, bookPurchaseProduct.token)
            })
            .post()
            .map {   }
        // on error, a 429 response becomes BookDownloadingLimitException
        return request.onErrorResumeNext { throwable ->
            throwable as Throwable
            Single.error(
                if (throwable is JsonException && throwable.responseCode == 429) {
                    BookDownloadingLimitException()
                } else {
                    throwable
                }
            )
        }
    }

    fun getBookPurchaseProducts(bookPrn: String?): Single<List<BookPurchaseProduct>> {
        // A null or empty prn returns an empty list without a request, so callers need not guard
        // against a missing prn.
        return if (!bookPrn.isNullOrEmpty()) {
            JsonRequestHelper(getPurchaseBaseUrl(), serviceManager.getPrimaryService(), "v1/purchase/products")
                .appendQueryParameter("prn", bookPrn)
                .get()
                .map { result ->
                    return@map (result as JsonElement).toBookPurchaseProducts()
                }
        } else {
            Single.just(listOf<BookPurchaseProduct>())
        }
    }

    private fun JsonElement.toBookPurchaseProducts(): List<BookPurchaseProduct> {
        // The TypeToken keeps the list's element type so Gson creates BookPurchaseProduct objects
        // rather than maps.
        return Serializer.gson.fromJson(this, object : TypeToken<ArrayList<BookPurchaseProduct>>() {}.type)
    }

    /**
     * This method is internal, so only code in the same module can renew. No request body is set
     * on this POST.
     */
    internal fun renewLicense(bookId: Int): Single<BookRenewLicense> {
        return JsonRequestHelper(getAccessBaseUrl(), serviceManager.getPrimaryService(), "v1/books/$bookId/license/renew")
            .post()
            .map { result ->
                return@map (result as JsonElement).toBookRenewLicense()
            }
    }

    private fun JsonElement.toBookRenewLicense(): BookRenewLicense {
        return Serializer.gson.fromJson(this, BookRenewLicense::class.java)
    }

}
