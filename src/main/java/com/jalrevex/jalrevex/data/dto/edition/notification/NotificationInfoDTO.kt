/*
 * Groups the set and reset event actions with the notification's list of tags.
 */
package com.jalrevex.jalrevex.data.dto.edition.notification

data class NotificationInfoDTO (
    val eventSet: NotificationActionDTO,
    val eventReset: NotificationActionDTO,
    val infoTags: List<NotificationTagDTO>
)
