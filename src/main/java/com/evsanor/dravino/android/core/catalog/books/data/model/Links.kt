/*
 * Gson-mapped link entry: rel and href are non-null, while type, title, length and hash are
 * nullable, so they stay null when the JSON omits them.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("rel")
    val rel: String,
    @SerializedName("href")
    val href: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("length")
    val length: Int?,
    @SerializedName("hash")
    val hash: String?
)
