/*
 * Converts the featured-content type enum to and from its JSON string for Gson, which finds this
 * object through the enum's @JsonAdapter annotation. Deserialization maps the two known strings
 * and falls back to EMPTY for anything else. Serialization is the reverse, and it writes EMPTY as
 * an empty string.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

object FeaturedContentHotSpotTypeAdapter :
    JsonSerializer<FeaturedContentDto.FeaturedContentHotSpotType>,
    JsonDeserializer<FeaturedContentDto.FeaturedContentHotSpotType> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FeaturedContentDto.FeaturedContentHotSpotType {
        // Matching is exact and case-sensitive, so "publication" or a null element gives EMPTY.
        return when (json?.asString) {
            "Publication" -> FeaturedContentDto.FeaturedContentHotSpotType.PUBLICATION
            "Document" -> FeaturedContentDto.FeaturedContentHotSpotType.DOCUMENT
            else -> FeaturedContentDto.FeaturedContentHotSpotType.EMPTY
        }
    }

    override fun serialize(
        src: FeaturedContentDto.FeaturedContentHotSpotType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // The empty string written for EMPTY reads back as EMPTY, so all three values survive a
        // round trip; a null src gives JSON null.
        return when (src) {
            FeaturedContentDto.FeaturedContentHotSpotType.PUBLICATION -> JsonPrimitive("Publication")
            FeaturedContentDto.FeaturedContentHotSpotType.DOCUMENT -> JsonPrimitive("Document")
            FeaturedContentDto.FeaturedContentHotSpotType.EMPTY -> JsonPrimitive("")
            else -> JsonNull.INSTANCE
        }
    }
}
