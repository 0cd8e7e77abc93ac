/*
 * Gson-mapped response holding several category pages plus optional aggregates, which are null
 * when absent.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BooksByCategoryWithAggregates(
    @SerializedName("booksByCategory") val booksByCategory: List<BooksByCategory>,
    @SerializedName("booksAggregates") val booksAggregates: BooksAggregates? = null
)
