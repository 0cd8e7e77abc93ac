package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

/**
 * Action class, which holds data about new title and privacy setting of a collection
 */
class EditCollectionAction : OfflineAction {

    companion object {
        const val TITLE = "title"
        const val IS_PUBLIC = "is_public"
    }

    override fun getType(): Int = 7

    /**
     * The collection id is the action's item and is not stored in the JSON data, which holds only
     * title and visibility.
     */
    override fun onItem(): String {
        return collectionId
    }
    override fun getAnalyticsPageView(): String = "/dravino/offline/edit_collection"

    val title: String
        get() = JsonHelper.get(mData, TITLE, "")

    val isPublic: Boolean
        get() = JsonHelper.get(mData, IS_PUBLIC, false)

    private var collectionId: String = ""


    /**
     * Create with title and privacy setting
     * @param collectionId String of collection Id
     * @param title String of collection title
     * @param isPublic boolean, true is public, false is private
     */
    internal constructor(collectionId: String, title: String?, isPublic: Boolean) {
        this.collectionId = collectionId
        mData = JsonHelper.JsonBuilder()
                .add(TITLE, title)
                .add(IS_PUBLIC, isPublic)
                .build()
    }

    /**
     * Reads the collection id from action_on_item; title and isPublic are then served from
     * action_data, defaulting to an empty title and private.
     */
    internal constructor(cursor: Cursor) {
        val paramServiceId = cursor.getColumnIndex("service_id")
        val paramActionId = cursor.getColumnIndex("action_id")
        val paramActionOnItem = cursor.getColumnIndex("action_on_item")
        val paramActionData = cursor.getColumnIndex("action_data")
        val serviceId = cursor.getLong(paramServiceId)
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(paramActionId)
        collectionId = cursor.getString(paramActionOnItem)
        mData = JsonParser().parse(cursor.getString(paramActionData)).asJsonObject
    }
}
