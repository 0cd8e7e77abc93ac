/*
 * Gson-mapped single highlight with a String id, a title, text and page label, start and end
 * locations, a color kept as a String and a creation Date.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * As a data class, equals covers every field, so two highlights with the same id but different
 * colors compare unequal.
 */
data class BookSingleHighlight(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("pageLabel")
    val pageLabel: String,
    @SerializedName("start")
    val start: BookSingleLocation,
    @SerializedName("end")
    val end: BookSingleLocation,
    @SerializedName("color")
    val color: String,
    @SerializedName("createdAt")
    val createdAt: Date
)
