/*
 * Queues deletion of one collection as an offline action of type 6. The collection id is stored
 * both in the payload and as the item returned by onItem. The cursor constructor reads the id back
 * from action_on_item and parses action_data into mData.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

class DeleteCollectionAction : OfflineAction {

    companion object {
        const val COLLECTION_ID = "collection_id"
    }

    override fun getType(): Int = 6
    override fun getAnalyticsPageView(): String = "/dravino/offline/delete_collection"
    override fun onItem(): String {
        return collectionId
    }
    /**
     * Starts as "" and is set by whichever constructor runs.
     */
    private var collectionId: String = ""

    /**
     * Create with collection Id.
     *
     * @param collectionId [String] collection ID.
     */
    internal constructor(collectionId: String) {
        // Assigned before mData is built, so onItem and the payload carry the same id.
        this.collectionId = collectionId
        mData = JsonHelper.JsonBuilder()
                .add(COLLECTION_ID, collectionId)
                .build()
    }

    internal constructor(cursor: Cursor) {
        val paramServiceId = cursor.getColumnIndex("service_id")
        val paramActionId = cursor.getColumnIndex("action_id")
        val paramActionOnItem = cursor.getColumnIndex("action_on_item")
        val paramActionData = cursor.getColumnIndex("action_data")
        val serviceId = cursor.getLong(paramServiceId)
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(paramActionId)
        // Only the item column supplies the id here, and the COLLECTION_ID field in the payload is
        // not read back.
        collectionId = cursor.getString(paramActionOnItem)
        mData = JsonParser().parse(cursor.getString(paramActionData)).asJsonObject
    }
}
