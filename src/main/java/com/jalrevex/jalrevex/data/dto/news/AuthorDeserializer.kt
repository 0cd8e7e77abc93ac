/*
 * Builds an AuthorDTO from a Gson JSON object, taking most fields from the nested tagAuthor object
 * and the display name from either signature or tagAuthor. Every extracted value, possibly null,
 * passes through clean before the DTO is constructed.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.jalrevex.jalrevex.data.utils.clean
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class AuthorDeserializer : JsonDeserializer<AuthorDTO> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AuthorDTO {
        val jsonObject = json?.asJsonObject
        // A missing tagAuthor leaves image, id, url and externalId null before cleaning.
        val taAuthor = jsonObject?.getAsJsonObject("tagAuthor")

        // A "signature" field takes precedence over the tag author's name
        val name = when {
            jsonObject?.has("signature") == true -> {
                jsonObject.get("signature")?.asString
            }
            taAuthor != null -> {
                taAuthor.get("name")?.asString
            }
            else -> {
                // With neither source present, name stays null.
                null
            }
        }
        val image = taAuthor?.getAsJsonObject("image")?.get("uri")?.asString
        val normalizedName = taAuthor?.get("normalizedName")?.asString
        val uri = taAuthor?.get("uri")?.asString
        val externalId = taAuthor?.get("externalId")?.asString
        // The argument order maps normalizedName to id and uri to url.
        return AuthorDTO(clean(normalizedName), clean(uri), clean(name), clean(image), clean(externalId))
    }
}
