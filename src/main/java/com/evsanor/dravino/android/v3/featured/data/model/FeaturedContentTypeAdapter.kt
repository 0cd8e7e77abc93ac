/*
 * Gson reads and writes FeaturedContentDto as objects with type, id and data fields, choosing the
 * subclass from type. It uses its own default Gson for the nested parts instead of the passed
 * context. An unknown or missing type yields Empty, and serialize writes the same shape back.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto

import java.lang.reflect.Type

object FeaturedContentTypeAdapter : JsonSerializer<FeaturedContentDto>,
    JsonDeserializer<FeaturedContentDto> {
    private val gson: Gson = GsonBuilder().create()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FeaturedContentDto {

        if (json == null) return FeaturedContentDto.Empty()

        // Input that is not a JSON object, such as an array, makes asJsonObject throw.
        val jsonObject = json.asJsonObject

        // If "type" is absent, get returns null, fromJson returns null, and the when below falls
        // to Empty.
        val type: FeaturedContentDto.FeaturedContentHotSpotType? =
            gson.fromJson(
                jsonObject.get("type"),
                FeaturedContentDto.FeaturedContentHotSpotType::class.java
            )

        // The id is read before the type is checked; a missing or null id gives a null id.
        val id: String? = jsonObject.get("id")?.takeUnless { it.isJsonNull }?.asString
        val _data = jsonObject.get("data")

        return when (type) {

            FeaturedContentDto.FeaturedContentHotSpotType.PUBLICATION -> {
                val data: FeaturedPublicationDto =
                    gson.fromJson(_data, FeaturedPublicationDto::class.java)
                // For example {"type":"Publication","id":"p1","data":{...}} gives a Publication
                // with id "p1".
                FeaturedContentDto.Publication(
                    id = id,
                    data = data
                )
            }
            FeaturedContentDto.FeaturedContentHotSpotType.DOCUMENT -> {
                val data: FeaturedDocumentDto =
                    gson.fromJson(_data, FeaturedDocumentDto::class.java)
                FeaturedContentDto.Document(
                    id = id,
                    data = data
                )
            }
            else -> FeaturedContentDto.Empty()
        }
    }

    override fun serialize(
        src: FeaturedContentDto?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Empty becomes {}, which deserialize reads back as Empty because its type is missing.
        return when (src) {
            is FeaturedContentDto.Publication -> {
                JsonObject().apply {
                    addProperty("type", "Publication")
                    // A null id is written as JSON null, which deserialize turns back into a null
                    // id.
                    addProperty("id", src.id)
                    // data is stored as a nested object, as deserialize reads it.
                    add("data", gson.toJsonTree(src.data))
                }
            }
            is FeaturedContentDto.Document -> {
                JsonObject().apply {
                    addProperty("type", "Document")
                    addProperty("id", src.id)
                    add("data", gson.toJsonTree(src.data))
                }
            }
            is FeaturedContentDto.Empty -> JsonObject()
            else -> JsonNull.INSTANCE
        }
    }
}
