/*
 * Pairs an events object with tags; the Kotlin field infoTags reads the JSON key "tags".
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class NotificationInfo(
    @SerializedName("events") val events: NotificationEvents = NotificationEvents(),
    @SerializedName("tags") val infoTags: List<NotificationTag> = listOf()
)
