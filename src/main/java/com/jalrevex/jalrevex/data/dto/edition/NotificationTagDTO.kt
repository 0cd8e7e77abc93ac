/*
 * Describes one tag entry: a numeric id, title and description texts, a string default, and its
 * check and uncheck event lists.
 */
package com.jalrevex.jalrevex.data.dto.edition

import com.google.gson.annotations.SerializedName

data class NotificationTagDTO(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("default")
    val default: String = "",
    @SerializedName("events")
    val events: NotificationInfoTagDTO = NotificationInfoTagDTO()
)
