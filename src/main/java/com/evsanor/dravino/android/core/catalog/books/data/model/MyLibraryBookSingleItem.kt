/*
 * Gson-mapped library entry for an integer bookId, with a sample flag and a timestamp kept as a
 * raw string.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class MyLibraryBookSingleItem(
    @SerializedName("isSample")
    val isSample: Boolean,
    @SerializedName("bookId")
    val bookId: Int,
    @SerializedName("timestamp")
    val timestamp: String
)
