/*
 * Holds the body of an aggregates request, with optional language and category settings.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesRequest(
    @SerializedName("language")
    val language: BookSearchAggregatesLanguage? = null,
    @SerializedName("category")
    val category: BookSearchAggregatesCategory? = null
) {
    companion object {
        /**
         * create() gives both parts the same sort (default alpha), expand true and a null include;
         * only the category part gets the parent id.
         */
        fun create(
            sort: String = "alpha",
            categoryParentId: Int? = null
        ) = BookSearchAggregatesRequest(
            category = BookSearchAggregatesCategory(null, sort, true, categoryParentId),
            language = BookSearchAggregatesLanguage(null, sort, true)
        )
    }
}
