/*
 * Search metadata parsed by Gson, holding the total hit count and aggregates, each null when
 * missing.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchMetaResponse(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("aggregates") val aggregates: BookSearchAggregatesResponse? = null,
)
