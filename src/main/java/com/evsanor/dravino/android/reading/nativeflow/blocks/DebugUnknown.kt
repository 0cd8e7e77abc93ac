/*
 * Keeps unrecognised JSON as indented text in a token-less flow block typed Integer.MAX_VALUE.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

class DebugUnknown(
    jsonElement: JsonElement
) : FlowBlock {
    /**
     * The JSON is formatted once, at construction, with a new pretty-printing Gson, and only the
     * resulting string is kept.
     */
    val json: String = GsonBuilder().setPrettyPrinting().create().toJson(jsonElement)

    override val type: Int
        get() = Integer.MAX_VALUE

    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null

}
