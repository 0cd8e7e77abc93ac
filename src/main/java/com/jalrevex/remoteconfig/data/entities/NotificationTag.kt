/*
 * Describes one tag: its id, texts, a default string and its check and uncheck lists.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class NotificationTag(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("default") var default: String = "",
    @SerializedName("events") val events: NotificationInfoTag = NotificationInfoTag()
)
