/*
 * Models one returned language, with its alpha2 value, code and name each read as a non-null
 * string.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesLanguageDataResponse(
    @SerializedName("alpha2")
    val alpha2: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)
