/*
 * Gson-mapped aggregate lists of categories and languages; either list is null when the JSON omits
 * it.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.Language

data class BooksAggregates(
    @SerializedName("categories") val categories: List<BookCategory>?,
    @SerializedName("language") val language: List<Language>?
)
