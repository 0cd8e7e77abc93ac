/*
 * Gson model of one page of books, with optional metadata and a continuation token.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookPagedResult(
    @SerializedName("items")
    val items: List<Book>? = null,
    @SerializedName("meta")
    val meta: PagedResultMetadata? = null,
    @SerializedName("continuationToken")
    val continuationToken: String? = null,
) {
    /**
     * Gives an empty list when items is null.
     */
    val booksOrEmpty
        get() = items.orEmpty()
}
