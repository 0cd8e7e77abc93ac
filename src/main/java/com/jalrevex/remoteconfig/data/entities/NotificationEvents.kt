/*
 * Reads the JSON "register" and "unregister" arrays into string lists; an absent array stays
 * empty.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class NotificationEvents(
    @SerializedName("register") val register: List<String> = listOf(),
    @SerializedName("unregister") val unregister: List<String> = listOf(),
)
