/*
 * Holds one author record parsed by Gson, each JSON key mapped to a nullable string.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave properties null.
 */
@Keep
data class AuthorResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("twitter")
    val twitter: String?
)
