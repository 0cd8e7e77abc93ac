package com.jalrevex.jalrevex.data.dto.edition.notification

import f.h.i.h_2
import f.h.i.i_2
import f.h.i.j_2

import java.lang.reflect.Type

class NotificationTagDeserializer : i_2<NotificationTagDTO> {
    // The tag is enabled by default when "default" equals "check"
    override fun deserialize(json: j_2?, type: Type?, context: h_2?): NotificationTagDTO? = NotificationTagDTO(
        json?.i()?.B("id")?.q() ?: return null,
        json.i()?.B("title")?.r() ?: return null,
        json.i()?.B("description")?.r() ?: return null,
        (json.i()?.B("default")?.r() ?: return null) == "check",
        context?.a(json.i()?.B("events")?.i(), NotificationInfoTagDTO::class.java) ?:
            NotificationInfoTagDTO(
                NotificationActionDTO(listOf(), listOf()),
                NotificationActionDTO(listOf(), listOf())
            )
    )
}
