/*
 * Represents a queued request of type 5 to add one article to several collections. The first
 * constructor turns Collection objects into a JSON payload of comma-joined id lists. The second
 * restores the action from a database row. The article id is stored both in the payload and as the
 * item that onItem returns, and the getters split the stored lists back into sets.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import android.text.TextUtils
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.utils.json.JsonHelper

class AddArticleToCollectionAction : OfflineAction {

    companion object {
        const val ARTICLE_ID = "article_id"
        const val COLLECTIONS = "collections"
        const val OFFLINE_COLLECTIONS = "offline_collections"
    }

    override fun getType(): Int = 5

    override fun onItem(): String {
        return articleId
    }

    override fun getAnalyticsPageView(): String = "/dravino/offline/add_article_to_collection"

    /**
     * Splits the comma-joined COLLECTIONS text back into a set. An empty stored string yields a
     * set holding one empty string, not an empty set.
     */
    val collections: Set<String>
        get() {
            val asString = mData.get(COLLECTIONS).asString
            val parts = asString.split(",").toTypedArray()
            val collections = listOf(*parts)
            return HashSet(collections)
        }

    /**
     * Same parsing as collections, applied to the OFFLINE_COLLECTIONS list.
     */
    val offlineCollections: Set<String>
        get() {
            val asString = mData.get(OFFLINE_COLLECTIONS).asString
            val parts = asString.split(",").toTypedArray()
            val collections = listOf(*parts)
            return HashSet(collections)
        }

    private var articleId: String = ""

    /**
     * Create an action to add existing article to collections.
     *
     * @param articleId [String] article ID.
     * @param collections [Set] Set of [Collection].
     */
    internal constructor(articleId: String, collections: Set<Collection>) {
        this.articleId = articleId
        val offlineCollections = HashSet<String>()
        val preparedCollections = HashSet<String>()
        for (collection in collections) {
            // A collection whose offlineId is exactly -1 is recorded under COLLECTIONS by its id,
            // and id must then be non-null or the !! throws. Every other collection is recorded
            // under OFFLINE_COLLECTIONS by its offlineId. Example: offlineId -1 with id "a7" adds
            // "a7" to COLLECTIONS, while offlineId 12 adds "12" to OFFLINE_COLLECTIONS.
            if (collection.offlineId != null && collection.offlineId == -1L) {
                offlineCollections += collection.id!!
            } else {
                preparedCollections += collection.offlineId.toString()
            }
        }
        mData = JsonHelper.JsonBuilder().apply {
            add(ARTICLE_ID, articleId)
            // Joined with "," so the collections and offlineCollections getters can split on the
            // same separator.
            add(COLLECTIONS, TextUtils.join(",", offlineCollections))
            add(OFFLINE_COLLECTIONS, TextUtils.join(",", preparedCollections))
        }.build()
    }

    /**
     * Restores a stored action by column name: action_on_item becomes the article id, and
     * action_data is parsed as a JSON object to rebuild mData.
     */
    internal constructor(cursor: Cursor) {
        val paramServiceId = cursor.getColumnIndex("service_id")
        val paramActionId = cursor.getColumnIndex("action_id")
        val paramActionOnItem = cursor.getColumnIndex("action_on_item")
        val paramActionData = cursor.getColumnIndex("action_data")
        val serviceId = cursor.getLong(paramServiceId)
        // If the service manager has no service for the stored id, a_2.f() is used instead.
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(paramActionId)
        articleId = cursor.getString(paramActionOnItem)
        mData = JsonParser().parse(cursor.getString(paramActionData)).asJsonObject
    }
}
