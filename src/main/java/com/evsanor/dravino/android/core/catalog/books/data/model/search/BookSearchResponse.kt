/*
 * Holds a book search reply mapped by Gson: optional metadata plus a list of result groups.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers must handle a missing meta or groups list.
 */
data class BookSearchResponse(
    @SerializedName("meta") val meta: BookSearchMetaResponse? = null,
    @SerializedName("groups") val groups: List<BookSearchGroupsResponse>? = null,
)
