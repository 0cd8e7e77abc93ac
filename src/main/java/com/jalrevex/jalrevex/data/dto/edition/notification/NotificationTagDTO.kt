/*
 * One notification tag: its id, texts, default on/off state, and its check and uncheck actions.
 */
package com.jalrevex.jalrevex.data.dto.edition.notification

data class NotificationTagDTO (
    val id: Long,
    val title: String,
    val description: String,
    val defaultStatus: Boolean,
    val events: NotificationInfoTagDTO
)
