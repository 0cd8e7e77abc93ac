/*
 * Wraps catalog, recommendation and favorite endpoints for publications as RxJava calls. Each call
 * sends a request through JsonRequestHelper and maps the JSON reply to a list of Publication. Two
 * overloads of parsePublications do the mapping: one digs an array out from under a key, the other
 * runs a row parser on each object element. The row parser is either parsePublicationFromFavorite,
 * for the capitalized favorite format, or parsePublicationFromRecommender, used by both recommend
 * and search. The recommender parser relies on parseIssue, which reads issue dates with a single
 * SimpleDateFormat that all instances share.
 */
package com.evsanor.dravino.android.core.onboarding.net

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.onboarding.model.Issue
import com.evsanor.dravino.android.core.onboarding.model.Publication
import com.evsanor.dravino.android.utils.json.JsonHelper
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.Single
import io.reactivex.Completable

class PublicationService {

    companion object {

        /**
         * SimpleDateFormat keeps mutable state and is not thread-safe, so parseIssue locks on this
         * shared instance. The quoted 'Z' is matched as literal text, so the time is read in the
         * formatter's own time zone.
         */
        @JvmStatic
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)

    }

    /**
     * Supplies the limit used in the recommend body and the search query.
     */
    private val options: ServiceOptions

    constructor(options: ServiceOptions) {
        this.options = options
    }

    /**
     * Returns the array found under key, parsed row by row. A null element, a non-object, a
     * missing key or a non-array value all give an empty list.
     */
    private fun parsePublications(data: JsonElement?, key: String, parser: (JsonObject) -> Publication?): List<Publication> {
        if (data != null && data.isJsonObject) {
            val json = data.asJsonObject
            if (json.has(key)) {
                val item = json[key]
                if (item.isJsonArray) {
                    val publicationsData = item.asJsonArray
                    return parsePublications(publicationsData, parser)
                }
            }
        }
        return emptyList()
    }

    /**
     * Keeps reply order. Non-object elements and rows for which parser returns null are dropped.
     */
    private fun parsePublications(data: JsonArray, parser: (JsonObject) -> Publication?): List<Publication> {
        val result = mutableListOf<Publication>()
        for (item in data) {
            if (item.isJsonObject) {
                val json = item.asJsonObject
                parser.invoke(json)?.let { publication ->
                    result.add(publication)
                }
            }
        }
        return result
    }

    /**
     * Each value maps to an orderBy string in getSortingParameter.
     */
    enum class Sorting {
        Relevance,
        Alphabet,
        PublishingDate
    }

    /**
     * For example, Alphabet sends orderBy=name asc and PublishingDate sends latestIssueDate desc.
     */
    private fun getSortingParameter(sorting: Sorting): String {
        return when (sorting) {
            Sorting.Relevance -> "searchrank desc"
            Sorting.Alphabet -> "name asc"
            Sorting.PublishingDate -> "latestIssueDate desc"
        }
    }

    /**
     * Requires id, cid and issueDate. A missing key leaves a null element whose access throws, and
     * so does an unparsable date. Both are caught, logged, and reported as null, so the caller
     * drops the publication.
     */
    private fun parseIssue(json: JsonObject): Issue? {
        try {
            val issueId = json["id"]
            val issueCid = json["cid"]
            val issueDate = json["issueDate"]
            val date = synchronized(dateFormat) { dateFormat.parse(issueDate.asString) }
            return Issue(
                    issueId.asInt,
                    issueCid.asString,
                    date ?: Date()
            )
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
    }

    /**
     * Reads the capitalized favorite format. Title and CID are required, while Slug may be absent,
     * giving a null slug. id and issueDate are always null and isFree is always false here.
     */
    private fun parsePublicationFromFavorite(json: JsonObject): Publication? {
        val title = json["Title"]
        val cid = json["CID"]
        val slug = json["Slug"]
        if (title != null && cid != null) {
            try {
                val publicationTitle = title.asString
                val publicationCid = cid.asString
                val publicationSlug = slug?.asString
                return Publication(
                        id = null,
                        title = publicationTitle,
                        cid = publicationCid,
                        slug = publicationSlug,
                        issueDate = null,
                        isFree = false
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return null
    }

    /**
     * isFree is not in the null check. If it is missing, isFree.asBoolean throws, the exception is
     * caught and logged, and the row is dropped. latestIssue must be an object that parseIssue
     * accepts, and its date becomes the publication's issueDate.
     */
    private fun parsePublicationFromRecommender(json: JsonObject): Publication? {
        val id = json["id"]
        val title = json["name"]
        val cid = json["cid"]
        val slug = json["slug"]
        val issue = json["latestIssue"]
        val isFree = json["isFree"]
        if (id == null || title == null || cid == null || slug == null || issue == null) {
            return null
        } else {
            try {
                if (issue.isJsonObject) {
                    val issueData = parseIssue(issue.asJsonObject)
                    if (issueData != null) {
                        return Publication(
                                id = id.asInt,
                                title = title.asString,
                                cid = cid.asString,
                                slug = slug.asString,
                                issueDate = issueData.date,
                                isFree = isFree.asBoolean
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return null
    }

    @Deprecated("")
    fun getFavorites(service: Service): Single<List<Publication>> {
        // This endpoint replies with a top-level array in the favorite format. Any other shape
        // gives an empty list.
        val request = JsonRequestHelper(service, "mynewspapers/GetMyNewspapers")
                .get()
        return request.map {
            if (it.isJsonArray) {
                val publicationsData = it.asJsonArray
                parsePublications(publicationsData) { item ->
                    parsePublicationFromFavorite(item)
                }
            } else {
                emptyList()
            }
        }
    }

    /**
     * Publications are identified to the server by cid, and interests by numeric id.
     */
    fun getRecommendedPublications(service: Service, displayedPublications: List<Publication>, selectedInterests: List<Interest>): Single<List<Publication>> {
        val displayedPublicationsCIDs = displayedPublications.map { it.cid }
        val selectedInterestsIds = selectedInterests.map { it.id }
        return getRecommendedPublicationsByIDs(service, displayedPublicationsCIDs, selectedInterestsIds)
    }

    fun getRecommendedPublicationsByIDs(service: Service, displayedPublicationsCIDs: List<String>, selectedInterestsIds: List<Int>): Single<List<Publication>> {
        // displayedPublications holds cid strings, while selectedTags holds integer tag ids.
        val requestBody = JsonHelper.JsonBuilder()
                .add("limit", options.limit)
                .add("displayedPublications", displayedPublicationsCIDs)
                .add("selectedTags", selectedInterestsIds)
                .build()
        val request = JsonRequestHelper(service, "personalization/v1/publications/recommend")
                .setRequestBody(requestBody)
                .post()
        return request.map {
            parsePublications(it, "recommendedPublications") { publicationJson ->
                parsePublicationFromRecommender(publicationJson)
            }
        }
    }

    /**
     * Defaults to Relevance, which sends orderBy=searchrank desc. offset and options.limit page
     * through the results.
     */
    fun searchForPublications(service: Service, query: String, offset: Int, sorting: Sorting = Sorting.Relevance): Single<List<Publication>> {
        val request = JsonRequestHelper(service, "catalog/publications")
                .appendQueryParameter("q", query)
                .appendQueryParameter("offset", offset.toString())
                .appendQueryParameter("limit", options.limit.toString())
                .appendQueryParameter("orderBy", getSortingParameter(sorting))
                .get()
        // Results are read from the items array and parsed in the same format as recommendations.
        return request.map {
            if (it.isJsonObject) {
                parsePublications(it, "items") { publicationJson ->
                    parsePublicationFromRecommender(publicationJson)
                }
            } else {
                emptyList()
            }
        }
    }

    /**
     * Creates a fresh PublicationFavoriteService on each call and passes it only the publication's
     * cid.
     */
    fun setFavorite(service: Service, publication: Publication, isFavorite: Boolean): Completable {
        return PublicationFavoriteService().setFavorite(service, publication.cid, isFavorite)
    }

}
