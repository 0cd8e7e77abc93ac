/*
 * Wraps catalog and user endpoints as Rx Singles built with JsonRequestHelper, mapping JSON
 * replies into model objects or passing them on raw. getPublicationCollections chains two
 * requests: it fetches a publication's owner profile, then that profile's collections, and tags
 * the parsed result with the profile id. getPublicationsWithChannel runs that chain for every
 * newspaper the locator's provider returns and keeps the cids whose collections contain
 * DEFAULT_COLLECTION_ID.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collections
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.schedulers.Schedulers

object CatalogService {
    /**
     * Collection id that getPublicationsWithChannel searches for when deciding whether a
     * publication has a channel.
     */
    const val DEFAULT_COLLECTION_ID = "latest-news"

    /**
     * Loads the latest read issues; entries that fail to parse are logged and skipped.
     */
    @Deprecated("in favor RecentlyReadHttpService")
    @JvmStatic
    fun getLatestReadIssue(service: Service) = JsonRequestHelper(service, "user/getlatestreadissues")
        .get()
        .observeOn(Schedulers.computation())
        .map {
            // Parsed entries collect here; a reply that is not a JSON array yields an empty list
            // rather than an error.
            mutableListOf<RecentlyReadDto>().apply {
                if (it?.isJsonArray == true) {
                    // A new formatter per reply keeps SimpleDateFormat, which is not thread-safe,
                    // from being shared across emissions on the computation scheduler.
                    val time = SimpleDateFormat("yyyyMMdd", Locale.US)
                    it.asJsonArray?.forEach { issue ->
                        issue.asJsonObject.let {
                            // A missing cid or a malformed field throws inside runCatching, so
                            // only that entry is dropped and the rest of the array is still read.
                            runCatching {
                                val cid = it.getAsJsonPrimitive("cid").asString
                                val width = if (it["w"].isJsonNull) null else it.getAsJsonPrimitive("w").asInt
                                val height = if (it["h"].isJsonNull) null else it.getAsJsonPrimitive("h").asInt
                                // Dashes are stripped so a yyyy-MM-dd value matches the yyyyMMdd
                                // pattern; a JSON null leaves the date null.
                                val data = if (it["d"].isJsonNull) null else time.parse(it.getAsJsonPrimitive("d").asString.replace("-", ""))

                                add(RecentlyReadDto(cid, data, width, height))
                            }.onFailure {
                                // The tag applies only to the next Timber call, so it must come
                                // directly before the error log.
                                Timber.tag("CatalogService")
                                Timber.e(it)
                            }
                        }
                    }
                }
            }
        }

    @JvmStatic
    fun getPublicationChannel(service: Service, cid: String): Single<SimpleUserProfile> =
        JsonRequestHelper(
            service,
            "catalog/publications/$cid/owner"
        )
            .get()
            .map { result: JsonElement -> SimpleUserProfile(result) }

    /**
     * The second request depends on the first's profile id, so they run in sequence; the id is
     * carried in a Pair so the parse step can still set it.
     */
    @JvmStatic
    fun getPublicationCollections(service: Service, cid: String): Single<Collections> =
        getPublicationChannel(service, cid).flatMap<Pair<String?, JsonElement>> { profile: SimpleUserProfile ->
            (CollectionsService.getCollections(service, profile.profileId, true) as Single<Any>)
                .map { collections: Any ->
                    profile.profileId to collections as JsonElement
                }
        }.map {
            // A reply that is not an array makes asJsonArray throw, and the returned Single then
            // errors.
            Collections.parse(it.second.asJsonArray, true).also { collections ->
                collections.profileId = it.first
            }
        }

    /**
     * Returns the raw JSON for the given path, asking the server to prefer a Category match.
     */
    @JvmStatic
    fun navigationPath(service: Service?, path: String?): Single<JsonElement> =
        JsonRequestHelper(service, "catalog/navigationpath")
            .appendQueryParameter("prefer", "Category")
            .appendQueryParameter("pathUri", path)
            .get()

    /**
     * The mastheads reply is deserialized by Gson straight into MastheadInfo.
     */
    @JvmStatic
    fun publicationMasthead(service: Service?, cid: String): Single<MastheadInfo> =
        JsonRequestHelper(
            service,
            "catalog/publications/$cid/mastheads"
        )
            .get()
            .map {
                Gson().fromJson(it, MastheadInfo::class.java)
            }

    /**
     * Returns the raw JSON route for the country and publication name pair.
     */
    @JvmStatic
    fun resolveByCountryAndPublicationName(
        service: Service?,
        country: String?,
        publication: String?
    ): Single<JsonElement> =
        JsonRequestHelper(
            service,
            "client/route/publication/ResolveByCountryAndPublicationName"
        )
            .appendQueryParameter("country", country)
            .appendQueryParameter("publication", publication)
            .get()

    /**
     * Collects the cids of publications whose channel has a collection with [DEFAULT_COLLECTION_ID].
     */
    fun getPublicationsWithChannel(service: Service) = ServiceLocator.getInstance()
        .newspaperProvider
        .filterObs(createEmptyFilter())
        .flatMapObservable { it: List<Newspaper> -> Observable.fromIterable(it) }
        .flatMap { newspaper: Newspaper ->
            getPublicationCollections(service, newspaper.cid)
                .onErrorReturnItem(Collections(0, 0))
                .toObservable()
                .map { it: Collections ->
                    val latestNews = it.find { it.id == DEFAULT_COLLECTION_ID }
                    // A failed lookup was replaced upstream by Collections(0, 0), so that
                    // newspaper is filtered out instead of failing the whole list; flatMap merges
                    // results, so cids may arrive out of newspaper order.
                    newspaper.cid to (latestNews != null)
                }
        }
        .filter { it: Pair<String, Boolean> -> it.second }
        .map { it.first }
        .toList()
        .subscribeOn(Schedulers.io())
}
