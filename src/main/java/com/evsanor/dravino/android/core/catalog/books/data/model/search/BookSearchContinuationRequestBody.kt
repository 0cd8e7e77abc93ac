/*
 * Gson body that asks for a further page with a continuation token and page size.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchContinuationRequestBody(
    @SerializedName("continuationToken") val continuationToken: String,
    @SerializedName("size") val size: Int,
)
