/*
 * Maps CidFilter to and from one JSON string: "all" and "main" mark the two fixed cases, and any
 * other string is read as a cid.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object CidFilterCodec : JsonSerializer<CidFilter>, JsonDeserializer<CidFilter> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CidFilter {
        // A null element decodes to Main, so an absent value falls back to the main filter.
        val str = json?.asString ?: return CidFilter.Main
        // The keywords are matched before the Cid fallback, so the string "main" always reads back
        // as Main, never as Cid("main").
        return when {
            str == "all" -> CidFilter.All
            str == "main" -> CidFilter.Main
            else -> CidFilter.Cid(str)
        }
    }

    override fun serialize(src: CidFilter?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return when (src) {
            is CidFilter.All -> JsonPrimitive("all")
            is CidFilter.Main -> JsonPrimitive("main")
            is CidFilter.Cid -> JsonPrimitive(src.cid)
            else -> JsonNull.INSTANCE
        }
    }
}
