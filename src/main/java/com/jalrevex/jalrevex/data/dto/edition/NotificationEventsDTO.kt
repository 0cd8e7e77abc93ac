/*
 * Holds the JSON "register" and "unregister" string lists; both default to empty lists.
 */
package com.jalrevex.jalrevex.data.dto.edition

import com.google.gson.annotations.SerializedName

data class NotificationEventsDTO(
    @SerializedName("register")
    val register: List<String> = listOf(),
    @SerializedName("unregister")
    val unregister: List<String> = listOf()
)
