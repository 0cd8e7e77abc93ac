/*
 * Gson deserializer that builds a LocationDTO from the nested tagLocation object inside the
 * incoming JSON.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LocationDeserializer : JsonDeserializer<LocationDTO?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocationDTO? {
        val jsonObject = json?.asJsonObject
        val tagLocation = jsonObject?.getAsJsonObject("tagLocation")
        // An absent json, tagLocation or key falls back to an empty string, so those cases still
        // yield a LocationDTO.
        val id = tagLocation?.get("externalId")?.asString ?: ""
        val name = tagLocation?.get("name")?.asString ?: ""
        return LocationDTO(id, name)
    }
}
