/*
 * One group of search results parsed by Gson, holding an optional id, its books, and a
 * continuation token like the one BookSearchContinuationRequestBody sends.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.Book

data class BookSearchGroupsResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("items") val items: List<Book>? = null,
    @SerializedName("continuationToken") val continuationToken: String? = null
)
