/*
 * Pairs one NotificationAction with a list of NotificationInfoTag entries.
 */
package com.jalrevex.jalrevex.data.internal.editions

data class NotificationInfo(
    val eventSet: NotificationAction,
    val infoTags: List<NotificationInfoTag>
)
