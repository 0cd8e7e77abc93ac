/*
 * Requests a license for a book's content from the book services endpoint. It sends this device's
 * client number as the device key and parses the reply into a License with the shared Serializer
 * Gson. The base url is checked before any request is built, and an empty url fails the Single
 * without calling the network.
 */
package com.evsanor.dravino.android.core.repository.datasource

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.getPrimaryService
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.Serializer
import io.reactivex.Single

class LicenseRemoteDataSource(
    private val serviceManager: ServiceManager,
    private val generalInfo: GeneralInfo
) {

    companion object {
        private const val KEY_DEVICE_KEY = "deviceKey"
    }

    fun createLicense(bookContentId: String): Single<License> {
        // flat-maps the book service url into the license request
        return Single.just(ResourceUrl.BOOK_SERVICES.getUrl()).flatMap { baseUrl ->
            baseUrl as String
            if (!baseUrl.isNullOrEmpty()) {
                JsonRequestHelper(
                    baseUrl,
                    serviceManager.getPrimaryService(),
                    "v1/content/$bookContentId/license"
                )
                    .setRequestBody(JsonObject().apply {
                        // The client number is sent in its string form under the deviceKey
                        // property.
                        addProperty(KEY_DEVICE_KEY, generalInfo.getClientNumber().toString())
                    })
                    .post()
            } else {
                // This error travels down the same chain, so the toLicense map below is skipped
                // and subscribers receive this exception.
                Single.error(Exception("Book service url is empty"))
            }
        }
            .map { result ->
                (result as JsonElement).toLicense()
            }
    }

    /**
     * Parsing uses Serializer's shared Gson, not an injected instance.
     */
    private fun JsonElement.toLicense(): License {
        return Serializer.gson.fromJson(this, License::class.java)
    }
}
