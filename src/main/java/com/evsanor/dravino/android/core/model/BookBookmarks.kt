/*
 * Gson-mapped bookmark list for one book; the defaults give book id 0, an empty list and a null
 * timestamp.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class BookBookmarks(
    @SerializedName("bookId")
    val bookId: Int = 0,
    @SerializedName("bookmarks")
    val bookmarks: List<BookSingleBookmark> = listOf(),
    @SerializedName("timestamp")
    val timestamp: Date? = null
)
