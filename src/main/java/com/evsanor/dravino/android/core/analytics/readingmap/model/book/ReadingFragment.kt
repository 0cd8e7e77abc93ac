/*
 * Describes one read span within a named file, with optional offsets both inside the fragment and
 * absolute. It serializes to a flat JSON object.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.model.book

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class ReadingFragment(
    val filename: String,
    val fragmentStartOffset: Int?,
    val fragmentEndOffset: Int?,
    val absoluteStartOffset: Int?,
    val absoluteEndOffset: Int?
) {
    fun serialize(): JsonElement {
        val json = JsonObject()
        json.addProperty("filename", filename)
        // Null offsets are written as 0, so a missing offset and a real offset of zero look the
        // same in the output.
        json.addProperty("fragmentStartOffset", fragmentStartOffset ?: 0)
        json.addProperty("fragmentEndOffset", fragmentEndOffset ?: 0)
        json.addProperty("absoluteStartOffset", absoluteStartOffset ?: 0)
        json.addProperty("absoluteEndOffset", absoluteEndOffset ?: 0)
        return json
    }
}
