/*
 * Paging metadata holding a total count and search aggregates; every field defaults to null, so
 * Kotlin also gives it a no-argument constructor.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchAggregatesResponse

data class PagedResultMetadata(
        @SerializedName("total")
        val total: Int? = null,

        @SerializedName("aggregates")
        val aggregates: BookSearchAggregatesResponse? = null
)
