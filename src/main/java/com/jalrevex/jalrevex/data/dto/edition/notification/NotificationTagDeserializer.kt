/*
 * Gson deserializer that turns one tag object into a NotificationTagDTO. It returns null when id,
 * title, description or default is absent, so NotificationInfoDeserializer's mapNotNull drops that
 * tag.
 */
package com.jalrevex.jalrevex.data.dto.edition.notification

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

import java.lang.reflect.Type
import com.google.gson.JsonDeserializer

class NotificationTagDeserializer : JsonDeserializer<NotificationTagDTO> {
    // The tag is enabled by default when "default" equals "check"
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): NotificationTagDTO? {
        // Each elvis "return null" aborts construction. After the first check, json is smart-cast
        // to non-null for the later reads.
        return NotificationTagDTO(
            json?.asJsonObject?.get("id")?.asLong ?: return null,
            json.asJsonObject?.get("title")?.asString ?: return null,
            json.asJsonObject?.get("description")?.asString ?: return null,
            (json.asJsonObject?.get("default")?.asString ?: return null) == "check",
            context?.deserialize(json.asJsonObject?.get("events")?.asJsonObject, NotificationInfoTagDTO::class.java) ?:
                NotificationInfoTagDTO(
                    NotificationActionDTO(listOf(), listOf()),
                    NotificationActionDTO(listOf(), listOf())
                )
        )
    }
}
