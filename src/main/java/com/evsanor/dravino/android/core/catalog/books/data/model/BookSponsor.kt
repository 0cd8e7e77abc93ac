/*
 * Gson-mapped sponsor record whose id is text and whose name is non-nullable.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookSponsor(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)
