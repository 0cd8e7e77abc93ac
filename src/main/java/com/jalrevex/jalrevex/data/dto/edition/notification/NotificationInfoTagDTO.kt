/*
 * Holds the action lists for a tag's check and uncheck events.
 */
package com.jalrevex.jalrevex.data.dto.edition.notification

data class NotificationInfoTagDTO (
    val check: NotificationActionDTO,
    val uncheck: NotificationActionDTO
)
