/*
 * Holds a list of fragments together with a timestamp and a duration, which stay mutable so a
 * parent event can overwrite them. It serializes to JSON with the fragments nested as an array.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.model.book

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class ReadingFrame(
    var timestamp: Long = 0,
    var duration: Long = 0,
    private val fragments: List<ReadingFragment>
) {
    fun serialize(): JsonElement {
        val json = JsonObject()
        json.addProperty("timestamp", timestamp)
        json.addProperty("duration", duration)

        val jsonFragments = JsonArray()
        for (fragment in fragments) {
            jsonFragments.add(fragment.serialize())
        }

        json.add("fragments", jsonFragments)

        return json
    }
}
