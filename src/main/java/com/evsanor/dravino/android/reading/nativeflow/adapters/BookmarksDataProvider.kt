/*
 * Bookmarks variant of CollectionDataProvider with needEndOfStream turned off.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

class BookmarksDataProvider @JvmOverloads constructor(service: Service?, profileId: String?, collection: Collection?, enableVerification: Boolean = false, removePageSets: Boolean = false) : CollectionDataProvider(service, profileId, collection, enableVerification, removePageSets) {
    override val needEndOfStream = false

    /**
     * True only when the collection's id is exactly "all"; a null collection gives false.
     */
    val isAllCollection: Boolean
        get() = collection?.id == "all"
}
