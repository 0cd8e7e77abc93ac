/*
 * Models one returned category; parent has the same type, so Gson can read a chain of ancestors
 * that ends where parent is null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesCategoryDataResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("parent")
    val parent: BookSearchAggregatesCategoryDataResponse? = null
)
