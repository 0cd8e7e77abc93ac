package com.evsanor.dravino.android.reading.nativeflow.offline.model

import android.database.Cursor
import com.google.android.libraries.places.internal.a_2
import com.google.gson.JsonParser
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.json.JsonHelper

/**
 * Action class, which holds data about title and privacy setting of a new collection
 */
class CreateCollectionAction : OfflineAction {

    companion object {
        const val TITLE = "title"
        const val IS_PUBLIC = "is_public"
    }

    override fun getType(): Int = 8

    /**
     * Returns the same fixed path as getAnalyticsPageView.
     */
    override fun onItem(): String {
        return "/dravino/offline/create_collection"
    }
    override fun getAnalyticsPageView(): String = "/dravino/offline/create_collection"

    /**
     * Title and visibility live only in the JSON data; missing keys read as an empty title and
     * private.
     */
    val title: String
        get() = JsonHelper.get(mData, TITLE, "")

    val isPublic: Boolean
        get() = JsonHelper.get(mData, IS_PUBLIC, false)


    /**
     * Create with title and privacy setting
     * @param title String of collection title
     * @param isPublic boolean, true is public, false is private
     */
    internal constructor(title: String?, isPublic: Boolean) {
        mData = JsonHelper.JsonBuilder()
                .add(TITLE, title)
                .add(IS_PUBLIC, isPublic)
                .build()
    }

    /**
     * No action_on_item column is read. Everything besides the service and action id comes from
     * action_data, which must be a JSON object.
     */
    internal constructor(cursor: Cursor) {
        val paramServiceId = cursor.getColumnIndex("service_id")
        val paramActionId = cursor.getColumnIndex("action_id")
        val paramActionData = cursor.getColumnIndex("action_data")
        val serviceId = cursor.getLong(paramServiceId)
        mService = ServiceLocator.getInstance().serviceManager.getById(serviceId) ?: a_2.f()
        mId = cursor.getLong(paramActionId)
        mData = JsonParser().parse(cursor.getString(paramActionData)).asJsonObject
    }
}
