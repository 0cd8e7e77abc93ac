/*
 * Describes a collection event as an integer type code plus an optional collection. Instances come
 * only from the companion's factory methods, and each factory fixes which code goes with which
 * payload.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

import com.evsanor.dravino.android.reading.nativeflow.model.Collection

import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so only the factories below build events. Delete, edit, clicked and
 * selected events carry a collection; open-create and collections-changed leave it null.
 */
class CollectionsEvent private constructor(
    val type: Int,
    val collection: Collection? = null
) {
    companion object {
        const val EVENT_DELETE_COLLECTION = 0
        const val EVENT_OPEN_CREATE_NEW_COLLECTION = 1

        const val EVENT_EDIT_COLLECTION = 3
        const val EVENT_COLLECTION_CLICKED = 4
        const val EVENT_COLLECTIONS_CHANGED = 5
        private const val EVENT_COLLECTION_SELECTED = 6

        @JvmStatic
        fun deleteCollectionEvent(collection: Collection) = CollectionsEvent(
            EVENT_DELETE_COLLECTION,
            collection,
        )

        @JvmStatic
        fun openCreateNewCollectionEvent() = CollectionsEvent(EVENT_OPEN_CREATE_NEW_COLLECTION)

        @JvmStatic
        fun editCollectionEvent(collection: Collection) = CollectionsEvent(EVENT_EDIT_COLLECTION, collection)

        @JvmStatic
        fun collectionClickedEvent(collection: Collection) = CollectionsEvent(EVENT_COLLECTION_CLICKED, collection)

        @JvmStatic
        fun collectionSelectedEvent(collection: Collection) = CollectionsEvent(EVENT_COLLECTION_SELECTED, collection)

        @JvmStatic
        fun collectionsChangedEvent() = CollectionsEvent(EVENT_COLLECTIONS_CHANGED)
    }
}
