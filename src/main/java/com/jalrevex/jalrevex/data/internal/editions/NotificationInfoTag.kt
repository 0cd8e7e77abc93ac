/*
 * Links one NotificationTag with two string lists, check and uncheck.
 */
package com.jalrevex.jalrevex.data.internal.editions

data class NotificationInfoTag(
    val tag: NotificationTag,
    val check: List<String>,
    val uncheck: List<String>
)
