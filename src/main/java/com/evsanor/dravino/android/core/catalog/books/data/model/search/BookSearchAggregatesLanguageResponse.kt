/*
 * Pairs a language id, a string unlike the category id, with its count and its details from data.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesLanguageResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("data")
    val data: BookSearchAggregatesLanguageDataResponse
)
