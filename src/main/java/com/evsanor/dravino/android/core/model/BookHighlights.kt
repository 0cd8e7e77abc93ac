/*
 * Gson-mapped highlight list for one book, with the same defaults as BookBookmarks; as a plain
 * class, equals compares references.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

class BookHighlights(
    @SerializedName("bookId")
    val bookId: Int = 0,
    @SerializedName("highlights")
    val highlights: List<BookSingleHighlight> = listOf(),
    @SerializedName("timestamp")
    val timestamp: Date? = null
)
