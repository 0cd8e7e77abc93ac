/*
 * Holds the category settings of a search aggregates request, which Gson writes under each
 * annotated JSON key.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesCategory(
    @SerializedName("include")
    val include: List<Int>?,
    @SerializedName("sort")
    val sort: String,
    @SerializedName("expand")
    val expand: Boolean,
    @SerializedName("parentId")
    val parentId: Int? = null
)
