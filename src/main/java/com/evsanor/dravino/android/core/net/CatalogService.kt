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
import j20.a0_2
import j20.q_2
import v20.d_2
import w20.i_2
import x20.j_2
import java.text.SimpleDateFormat
import java.util.Locale
import io.reactivex.schedulers.Schedulers

object CatalogService {
    /**
     * Collection id whose presence in a publication's channel marks that publication as having a
     * channel.
     */
    const val DEFAULT_COLLECTION_ID = "latest-news"

    /**
     * Loads the latest read issues; entries that fail to parse are logged and skipped.
     */
    @Deprecated("in favor RecentlyReadHttpService")
    @JvmStatic
    fun getLatestReadIssue(service: Service) = JsonRequestHelper(service, "user/getlatestreadissues")
        .get()
        .j(Schedulers.computation())
        .i {
            mutableListOf<RecentlyReadDto>().apply {
                // A response that is not a JSON array yields an empty list rather than an error.
                if (it?.isJsonArray == true) {
                    // A new formatter per call, since SimpleDateFormat is not thread-safe. Dashes
                    // are stripped before parsing, so "yyyy-MM-dd" and "yyyyMMdd" values both
                    // parse.
                    val time = SimpleDateFormat("yyyyMMdd", Locale.US)
                    it.asJsonArray?.forEach { issue ->
                        issue.asJsonObject.let {
                            // "w", "h" and "d" must be present: an explicit JSON null maps to
                            // null, but an absent key makes the entry fail. A failing entry, such
                            // as a missing cid, a non-integer size or an unparseable date, is
                            // logged and skipped while the rest are kept.
                            runCatching {
                                val cid = it.getAsJsonPrimitive("cid").asString
                                val width = if (it["w"].isJsonNull) null else it.getAsJsonPrimitive("w").asInt
                                val height = if (it["h"].isJsonNull) null else it.getAsJsonPrimitive("h").asInt
                                val data = if (it["d"].isJsonNull) null else time.parse(it.getAsJsonPrimitive("d").asString.replace("-", ""))

                                add(RecentlyReadDto(cid, data, width, height))
                            }.onFailure {
                                Timber.tag("CatalogService")
                                Timber.e(it)
                            }
                        }
                    }
                }
            }
        }

    @JvmStatic
    fun getPublicationChannel(service: Service, cid: String): a0_2<SimpleUserProfile> =
        JsonRequestHelper(
            service,
            "catalog/publications/$cid/owner"
        )
            .get()
            .i { result: JsonElement -> SimpleUserProfile(result) }

    @JvmStatic
    fun getPublicationCollections(service: Service, cid: String): a0_2<Collections> =
        j_2(getPublicationChannel(service, cid), { profile: SimpleUserProfile ->
            CollectionsService.getCollections(service, profile.profileId, true)
                .i { collections: JsonElement ->
                    profile.profileId to collections
                }
        }, 0).i {
            // The pair carries the channel's profileId past the collections request so it can be
            // set on the parsed result.
            Collections.parse(it.second.asJsonArray, true).also { collections ->
                collections.profileId = it.first
            }
        }

    @JvmStatic
    fun navigationPath(service: Service?, path: String?): a0_2<JsonElement> =
        JsonRequestHelper(service, "catalog/navigationpath")
            .appendQueryParameter("prefer", "Category")
            .appendQueryParameter("pathUri", path)
            .get()

    @JvmStatic
    fun publicationMasthead(service: Service?, cid: String): a0_2<MastheadInfo> =
        JsonRequestHelper(
            service,
            "catalog/publications/$cid/mastheads"
        )
            .get()
            .i {
                Gson().fromJson(it, MastheadInfo::class.java)
            }

    @JvmStatic
    fun resolveByCountryAndPublicationName(
        service: Service?,
        country: String?,
        publication: String?
    ): a0_2<JsonElement> =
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
    fun getPublicationsWithChannel(service: Service) = i_2(
        d_2(
            ServiceLocator.getInstance()
                .newspaperProvider
                .filterObs(createEmptyFilter()),
            { it: List<Newspaper> -> q_2.h(it) },
            0
        )
            .g { newspaper: Newspaper ->
                getPublicationCollections(service, newspaper.cid)
                    .k(Collections(0, 0))
                    .q()
                    .j { it: Collections ->
                        val latestNews = it.find { it.id == DEFAULT_COLLECTION_ID }
                        // The cid travels with the flag so that, after filtering on the flag, only
                        // the cids are kept.
                        newspaper.cid to (latestNews != null)
                    }
            },
        { it: Pair<String, Boolean> -> it.second },
        2
    )
        .j { it.first }
        .r()
        .subscribeOn(Schedulers.io())
}
