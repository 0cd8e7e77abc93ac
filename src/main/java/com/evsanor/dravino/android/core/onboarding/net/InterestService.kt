/*
 * Wraps the personalization tag endpoints as RxJava calls: recommending interests, searching them,
 * and reading, adding, deleting or replacing the user's interests. Each method builds a
 * JsonRequestHelper for one path and sends it as GET, POST, PUT or DELETE. Reads map the JSON
 * reply to a list of Interest through the shared parseInterests helper. Writes wrap the request in
 * a Completable, so callers learn only success or failure. The page size comes from the
 * ServiceOptions given to the constructor and is used by both recommend and search.
 */
package com.evsanor.dravino.android.core.onboarding.net

import com.google.gson.JsonArray
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.utils.json.JsonHelper
import io.reactivex.Completable
import io.reactivex.Single

class InterestService {

    val options: ServiceOptions

    constructor(options: ServiceOptions) {
        this.options = options
    }

    /**
     * Delegates with an empty ArrayList as displayedInterests, so the request body carries an
     * empty displayedTags array.
     */
    fun getRecommendedInterests(service: Service, selectedInterestIds: List<Interest>): Single<List<Interest>> {
        return getRecommendedInterests(service, ArrayList(), selectedInterestIds)
    }

    fun getRecommendedInterests(service: Service, displayedInterests: List<Interest>, selectedInterests: List<Interest>): Single<List<Interest>> {
        // Only the ids of the Interest objects are sent. For example, selecting interests with ids
        // 3 and 7 gives selectedTags [3, 7] next to the configured limit.
        val requestBody = JsonHelper.JsonBuilder()
                .add("limit", options.limit)
                .add("selectedTags", selectedInterests.map { it.id })
                .add("displayedTags", displayedInterests.map { it.id })
                .build()
        val request = JsonRequestHelper(service, "personalization/v1/tags/recommend")
                .setRequestBody(requestBody)
                .post()
        // A reply that is not an object, or has no recommendedTags key, maps to an empty list
        // rather than an error. If the key is present but not an array, asJsonArray throws and the
        // Single emits that error.
        return request.map {
            val result = mutableListOf<Interest>()
            if (it.isJsonObject) {
                val json = it.asJsonObject
                if (json.has("recommendedTags")) {
                    val interestData = json["recommendedTags"].asJsonArray
                    parseInterests(interestData, result)
                }
            }
            result
        }
    }

    /**
     * Appends to the caller's list in reply order. Elements that are not objects, and objects that
     * Interest.parse turns into null, are skipped without error.
     */
    private fun parseInterests(interestData: JsonArray, result: MutableList<Interest>) {
        for (item in interestData) {
            if (item.isJsonObject) {
                val json = item.asJsonObject
                Interest.parse(json)?.let { interest ->
                    result.add(interest)
                }
            }
        }
    }

    /**
     * The id goes into the path. Completable.fromSingle drops the reply body and passes on only
     * completion or the error.
     */
    fun deleteUserInterest(service: Service, interestId: Int): Completable {
        val request = JsonRequestHelper(service, "personalization/v1/user/tags/$interestId").delete()
        return Completable.fromSingle(request)
    }

    /**
     * Unlike recommend and search, this endpoint is read as a top-level array. Any other shape
     * gives an empty list. The optional token is handed to setToken.
     */
    fun getUserInterests(service: Service, token: String? = null): Single<List<Interest>> {
        val request = JsonRequestHelper(service, "personalization/v1/user/tags")
                .setToken(token)
                .get()
        return request.map {
            val result = mutableListOf<Interest>()
            if (it.isJsonArray) {
                val interestData = it.asJsonArray
                parseInterests(interestData, result)
            }
            result
        }
    }

    /**
     * The body is the bare id as text, not a JSON object. For example, id 42 is sent as "42".
     */
    fun postUserInterest(service: Service, interestId: Int): Completable {
        val body = interestId.toString()
        val request = JsonRequestHelper(service, "personalization/v1/user/tags")
                .setRequestBody(body)
                .post()
        return Completable.fromSingle(request)
    }

    /**
     * Sends the complete id list as tags in one PUT. An empty list sends an empty tags array.
     */
    fun replaceUserInterests(service: Service, interests: List<Interest>): Completable {
        val requestBody = JsonHelper.JsonBuilder()
                .add("tags", interests.map { it.id })
                .build()
        val request = JsonRequestHelper(service, "personalization/v1/user/tags")
                .setRequestBody(requestBody)
                .put()
        return Completable.fromSingle(request)
    }

    /**
     * Pages through results with offset and options.limit as query parameters. Only an object
     * reply holding an items array yields interests.
     */
    fun searchForInterests(service: Service, query: String, offset: Int): Single<List<Interest>> {
        val request = JsonRequestHelper(service, "personalization/v1/tags/search")
                .appendQueryParameter("query", query)
                .appendQueryParameter("offset", offset.toString())
                .appendQueryParameter("limit", options.limit.toString())
                .get()
        return request.map {
            val result = mutableListOf<Interest>()
            if (it.isJsonObject) {
                val json = it.asJsonObject
                if (json.has("items")) {
                    val interestData = json["items"].asJsonArray
                    parseInterests(interestData, result)
                }
            }
            result
        }
    }

}
