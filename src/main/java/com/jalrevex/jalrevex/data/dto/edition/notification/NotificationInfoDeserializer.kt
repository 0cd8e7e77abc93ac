package com.jalrevex.jalrevex.data.dto.edition.notification

import f.h.i.h_2
import f.h.i.i_2
import f.h.i.j_2

import java.lang.reflect.Type

class NotificationInfoDeserializer : i_2<NotificationInfoDTO>{
    override fun deserialize(json: j_2?, type: Type?, context: h_2?): NotificationInfoDTO {
        val eventSetRegister = mutableListOf<String>()
        val eventSetUnregister = mutableListOf<String>()
        val eventResetRegister = mutableListOf<String>()
        val eventResetUnregister = mutableListOf<String>()

        // A null json or any missing key only leaves that list empty, so the result is never null.
        val eventsObject = json?.i()?.B("events")?.i()

        eventsObject?.B("set")?.i()?.B("register")?.g()?.forEach {
            eventSetRegister.add(it.r())
        }

        eventsObject?.B("set")?.i()?.B("unregister")?.g()?.forEach {
            eventSetUnregister.add(it.r())
        }

        eventsObject?.B("reset")?.i()?.B("register")?.g()?.forEach {
            eventResetRegister.add(it.r())
        }

        eventsObject?.B("reset")?.i()?.B("unregister")?.g()?.forEach {
            eventResetUnregister.add(it.r())
        }

        // Tags that come back null are dropped, and with no context every tag is dropped, giving
        // an empty list.
        val tags =  json?.i()?.B("tags")?.g()?.mapNotNull { tag ->
            context?.a(tag, NotificationTagDTO::class.java)
        }?.toMutableList() ?: mutableListOf()

        return NotificationInfoDTO(
            NotificationActionDTO(eventSetRegister, eventSetUnregister),
            NotificationActionDTO(eventResetRegister, eventResetUnregister),
            tags
        )
    }
}
