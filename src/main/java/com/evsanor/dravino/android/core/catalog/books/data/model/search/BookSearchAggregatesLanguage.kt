/*
 * Holds a request's language settings; include takes strings here, and there is no parent id.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesLanguage(
    @SerializedName("include")
    val include: List<String>?,
    @SerializedName("sort")
    val sort: String,
    @SerializedName("expand")
    val expand: Boolean
)
