/*
 * Gson-mapped search aggregates that give per-category and per-language result counts and turn
 * each into a domain list.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory

data class BookSearchAggregatesResponse(
    @SerializedName("category") val category: List<BookSearchAggregatesCategoryResponse>? = null,
    @SerializedName("language") val language: List<BookSearchAggregatesLanguageResponse>? = null
) {
    fun getBookCategories(): List<BookCategory> {
        // A null or empty field gives an empty list; otherwise each entry copies its id, name,
        // slug and count, so three entries give three categories.
        return category.takeUnless { it.isNullOrEmpty() }?.map {
            BookCategory(
                it.data.id,
                it.data.name,
                it.data.slug,
                it.count
            )
        }.orEmpty()
    }

    fun getLanguages(): List<Language> {
        // The same null or empty rule applies here; each entry becomes a Language with its name,
        // code and count.
        return language.takeUnless { it.isNullOrEmpty() }?.map {
            Language(it.data.name, it.data.code, it.count)
        }.orEmpty()
    }
}
