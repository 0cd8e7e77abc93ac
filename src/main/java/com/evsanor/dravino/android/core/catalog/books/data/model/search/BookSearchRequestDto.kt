/*
 * Gson body for a book search that filters by query, language, category, series, contributor,
 * publisher and cover, and sets page size, flags, grouping and aggregates.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

/**
 * Only size is required; flag defaults to an empty list and the rest to null, which Gson leaves
 * out of the JSON by default.
 */
data class BookSearchRequestDto(
    @SerializedName("query") val query: String? = null,
    @SerializedName("language") val language: List<String>? = null,
    @SerializedName("category") val category: List<Int>? = null,
    @SerializedName("series") val series: List<Int>? = null,
    @SerializedName("contributor") val contributor: List<BookSearchContributorRequest>? = null,
    @SerializedName("hasCover") val hasCover: Boolean? = null,
    @SerializedName("size") val size: Int,
    @SerializedName("flag") val flag: List<BookSearchFlagDto> = emptyList(),
    @SerializedName("groupBy") val groupBy: String? = null,
    @SerializedName("aggregates") val aggregates: BookSearchAggregatesRequest? = null,
    @SerializedName("publisher") val publisher: List<Int>? = null,
)
