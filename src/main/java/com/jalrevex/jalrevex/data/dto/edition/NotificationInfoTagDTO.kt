/*
 * Holds one tag's "check" and "uncheck" string lists; NotificationTagDTO.events uses it, and both
 * lists default to empty.
 */
package com.jalrevex.jalrevex.data.dto.edition

import com.google.gson.annotations.SerializedName

data class NotificationInfoTagDTO(
    @SerializedName("check")
    val check: List<String> = listOf(),
    @SerializedName("uncheck")
    val uncheck: List<String> = listOf()
)
