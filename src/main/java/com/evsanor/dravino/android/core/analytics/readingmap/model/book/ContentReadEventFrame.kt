/*
 * Records one content-read event: the content length, whether the content is a sample, and one or
 * two reading frames. It serializes into a nested JSON object. Its duration and timestamp setters
 * also copy the value into every child frame.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.model.book

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.analytics.readingmap.model.BaseFrame

data class ContentReadEventFrame(
    private val context: String,
    private val contentLength: Long,
    private val isSample: Boolean,
    private val frames: List<ReadingFrame>
) : BaseFrame() {

    /**
     * Only one or two child frames count as valid; an empty list or three or more frames does not.
     */
    override fun isValid(): Boolean = frames.size == 2 || frames.size == 1

    override fun serialize(): JsonElement {
        val json = JsonObject()
        json.addProperty("context", context)
        json.addProperty("contentLength", contentLength)
        json.addProperty("isSample", isSample)

        val jsonFrames = JsonArray()
        for (frame in frames) {
            jsonFrames.add(frame.serialize())
        }

        json.add("frames", jsonFrames)
        return json
    }

    override fun setReadingDuration(readingDuration: Long) {
        super.setReadingDuration(readingDuration)
        for (frame in frames) {
            // Every child frame gets the same reading duration, which is the hidden-time-adjusted
            // value, not the raw duration.
            frame.duration = readingDuration
        }
    }

    override fun setStartTimestamp(startTimestamp: Long) {
        super.setStartTimestamp(startTimestamp)
        for (frame in frames) {
            frame.timestamp = startTimestamp
        }
    }
}
