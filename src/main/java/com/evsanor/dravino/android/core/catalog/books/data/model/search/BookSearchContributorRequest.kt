/*
 * Contributor filter for a search request, sent by Gson as an id and role.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchContributorRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("role") val role: String,
)
