/*
 * Builds a BackingDTO from JSON by hand: title and class are read directly, uri comes from
 * link.uri, and the nested photo.image object is handed to the context to become an ImageDTO.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class BackingDeserializer : JsonDeserializer<BackingDTO> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BackingDTO {

        val title = json?.asJsonObject?.get("title")?.asString
        val uri = json?.asJsonObject?.getAsJsonObject("link")?.get("uri")?.asString
        val photo = json?.asJsonObject?.getAsJsonObject("photo")?.getAsJsonObject("image")
        val subtitle = json?.asJsonObject?.get("class")?.asString

        // A photo that fails to parse leaves the backing without an image
        var photoDto: ImageDTO? = null
        // Without a context, no photo is parsed and photoDto stays null.
        if (context != null) {
            try {
                photoDto = context.deserialize(photo, ImageDTO::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A missing link object or uri gives null above, which becomes an empty uri here.
        return BackingDTO(uri ?: "", title, subtitle, photoDto)
    }
}
