/*
 * Requests a page of a publication feed collection as JSON, limited to 18 entries, with the feed
 * article fields and the caller's token.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import io.reactivex.Single
class MyPublicationFeedService {

    /**
     * Defaults to the latest-news collection when no id is given.
     */
    fun getFeed(
        service: Service,
        token: String?,
        collectionId: String = "latest-news"
    ): Single<JsonElement> =
        JsonRequestHelper(service, "v1/publications/feed/$collectionId")
            .appendQueryParameter("token", token)
            .appendQueryParameter("limit", "18")
            .appendQueryParameter("articleFields", ArticleFields.getFeedArticleFields().toString())
            .get()
}
