/*
 * Gson deserializer that builds a NotificationInfoDTO from an object with an "events" key and a
 * "tags" array. "events" holds "set" and "reset", and each of those holds "register" and
 * "unregister" string arrays. A missing key leaves the matching list empty instead of failing.
 * Each tag element is handed back to the Gson context, so the NotificationTagDTO adapter
 * registered there decides how a tag is read.
 */
package com.jalrevex.jalrevex.data.dto.edition.notification


import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class NotificationInfoDeserializer : JsonDeserializer<NotificationInfoDTO>{
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): NotificationInfoDTO {
        val eventSetRegister = mutableListOf<String>()
        val eventSetUnregister = mutableListOf<String>()
        val eventResetRegister = mutableListOf<String>()
        val eventResetUnregister = mutableListOf<String>()

        // When the events object is null or absent, all four loops below are skipped and their
        // lists stay empty.
        val eventsObject = json?.asJsonObject?.get("events")?.asJsonObject

        eventsObject?.get("set")?.asJsonObject?.get("register")?.asJsonArray?.forEach {
            eventSetRegister.add(it.asString)
        }

        eventsObject?.get("set")?.asJsonObject?.get("unregister")?.asJsonArray?.forEach {
            eventSetUnregister.add(it.asString)
        }

        eventsObject?.get("reset")?.asJsonObject?.get("register")?.asJsonArray?.forEach {
            eventResetRegister.add(it.asString)
        }

        eventsObject?.get("reset")?.asJsonObject?.get("unregister")?.asJsonArray?.forEach {
            eventResetUnregister.add(it.asString)
        }

        // mapNotNull drops any tag the context returns as null. A null context or a missing "tags"
        // key yields an empty list.
        val tags =  json?.asJsonObject?.get("tags")?.asJsonArray?.mapNotNull { tag ->
            context?.deserialize<NotificationTagDTO>(tag, NotificationTagDTO::class.java)
        }?.toMutableList() ?: mutableListOf()

        return NotificationInfoDTO(
            NotificationActionDTO(eventSetRegister, eventSetUnregister),
            NotificationActionDTO(eventResetRegister, eventResetUnregister),
            tags
        )
    }
}
