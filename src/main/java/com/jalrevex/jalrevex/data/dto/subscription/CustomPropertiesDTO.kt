/*
 * Holds optional counters and a consecutive-month flag that Gson fills from snake_case JSON keys.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import com.google.gson.annotations.SerializedName

data class CustomPropertiesDTO(
    val count: Int?,
    @SerializedName("count_notification")
    val notificationCount: Int?,
    @SerializedName("month_in_a_row")
    val monthInARow: Boolean?
)
