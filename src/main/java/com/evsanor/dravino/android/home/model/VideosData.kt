/*
 * Mutable holder for a profile id and collection; copyFrom overwrites both fields in place,
 * sharing the same collection reference.
 */
package com.evsanor.dravino.android.home.model

import com.evsanor.dravino.android.reading.nativeflow.model.Collection

data class VideosData(
        var profileId: String? = null,
        var collection: Collection? = null
) {
    fun copyFrom(data: VideosData) {
        profileId = data.profileId
        collection = data.collection
    }

    companion object {
        val Empty = VideosData()
    }
}
