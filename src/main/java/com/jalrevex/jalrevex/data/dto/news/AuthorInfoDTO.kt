/*
 * Gson-mapped author profile whose JSON keys "_id" and "personal_website" become camelCase
 * properties; only bio may be null.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.annotations.SerializedName

data class AuthorInfoDTO(
    @SerializedName("_id") val id: String,
    val firstName: String,
    val lastName: String,
    val bio: String?,
    val image: String,
    @SerializedName("personal_website") val personalWebsite: String,
    val twitter: String,
    val status: Boolean,
    val byline: String,
)
