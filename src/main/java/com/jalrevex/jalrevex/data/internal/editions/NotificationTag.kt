/*
 * Describes a tag by id, title and description, with a default on/off flag; shortName is optional.
 */
package com.jalrevex.jalrevex.data.internal.editions

data class NotificationTag(
    val id: String,
    val title: String,
    val description: String,
    val defaultStatus: Boolean,
    val shortName: String = ""
)
