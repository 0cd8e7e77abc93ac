// Stand-in for the Compass analytics SDK: com.galrerel.compass.tracker.multimedia.MultimediaTracking
package com.galrerel.compass.tracker.multimedia

import com.galrerel.compass.core.model.multimedia.Event
import com.galrerel.compass.core.model.multimedia.MultimediaMetadata
import com.galrerel.compass.core.model.multimedia.Type

/** No Compass service: keeps each initialized item and the last event registered for it. */
class MultimediaTracking private constructor() {
    class Item(val provider: String, val providerId: String, val type: Type, val metadata: MultimediaMetadata) {
        var lastEvent: Event? = null
        var lastEventTime: Int = 0
    }

    val items = mutableMapOf<String, Item>()

    fun initializeItem(id: String, provider: String, providerId: String, type: Type, metadata: MultimediaMetadata) {
        items[id] = Item(provider, providerId, type, metadata)
    }

    /** Events for an item that was never initialized are dropped, as the SDK does. */
    fun registerEvent(id: String, event: Event, eventTime: Int) {
        items[id]?.apply { lastEvent = event; lastEventTime = eventTime }
    }

    companion object {
        private val instance = MultimediaTracking()

        fun getInstance(): MultimediaTracking = instance
    }
}
