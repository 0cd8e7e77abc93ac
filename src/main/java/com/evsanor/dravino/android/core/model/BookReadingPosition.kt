/*
 * Ties a BookPosition to a book id, keeping the timestamp as a raw String rather than a Date.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

data class BookReadingPosition(
    @SerializedName("bookId")
    val bookId: Int,
    @SerializedName("position")
    val position: BookPosition,
    @SerializedName("timestamp")
    val timestamp: String
)
