/*
 * Maps an "events" object to NotificationEventsDTO and a "tags" array to NotificationTagDTO
 * entries.
 */
package com.jalrevex.jalrevex.data.dto.edition

import com.google.gson.annotations.SerializedName

data class NotificationInfoDTO(
    @SerializedName("events")
    val events: NotificationEventsDTO = NotificationEventsDTO(),
    @SerializedName("tags")
    val infoTags: List<NotificationTagDTO> = listOf()
)
