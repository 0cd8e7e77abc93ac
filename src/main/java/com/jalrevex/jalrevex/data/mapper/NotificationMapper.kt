package com.jalrevex.jalrevex.data.mapper

import com.jalrevex.jalrevex.data.dto.edition.NotificationInfoDTO
import com.jalrevex.jalrevex.data.dto.edition.NotificationTagDTO
import com.jalrevex.jalrevex.data.internal.editions.NotificationAction
import com.jalrevex.jalrevex.data.internal.editions.NotificationInfo
import com.jalrevex.jalrevex.data.internal.editions.NotificationInfoTag
import com.jalrevex.jalrevex.data.internal.editions.NotificationTag

/**
 * Maps an edition's notification config (NotificationInfoDTO, as Remote Config gives it) to the
 * internal NotificationInfo. Only the members its callers use are here.
 */
object NotificationMapper {

    private const val DEFAULT_CHECKED = "check"

    fun transform(dto: NotificationInfoDTO): NotificationInfo = NotificationInfo(
        eventSet = NotificationAction(dto.events.register, dto.events.unregister),
        infoTags = transform(dto.infoTags)
    )

    fun transform(tags: List<NotificationTagDTO>): List<NotificationInfoTag> = tags.map(::transform)

    /**
     * The tag's numeric id becomes its string id; it is on by default when "default" is "check".
     */
    fun transform(dto: NotificationTagDTO): NotificationInfoTag = NotificationInfoTag(
        tag = NotificationTag(
            id = dto.id.toString(),
            title = dto.title,
            description = dto.description,
            defaultStatus = dto.default == DEFAULT_CHECKED
        ),
        check = dto.events.check,
        uncheck = dto.events.uncheck
    )
}
