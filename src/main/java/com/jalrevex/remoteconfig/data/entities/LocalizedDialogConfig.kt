/*
 * Groups six string-to-string maps for a dialog's title, subtitle, cta, link, login and signup.
 * All parameters have defaults, so Kotlin adds a no-argument constructor and a key absent from the
 * JSON keeps its empty map.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class LocalizedDialogConfig(
    @SerializedName("title") val title: Map<String, String> = mapOf(),
    @SerializedName("subtitle") val subtitle: Map<String, String> = mapOf(),
    @SerializedName("cta") val cta: Map<String, String> = mapOf(),
    @SerializedName("link") val link: Map<String, String> = mapOf(),
    @SerializedName("login") val login: Map<String, String> = mapOf(),
    @SerializedName("signup") val signup: Map<String, String> = mapOf(),
)
