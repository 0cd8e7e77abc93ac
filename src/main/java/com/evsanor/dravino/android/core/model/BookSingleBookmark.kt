/*
 * Gson-mapped single bookmark made of a title, text, page label, creation Date and start and end
 * locations.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Every field is non-null with no default; unlike BookSingleHighlight, it has no id or color.
 */
data class BookSingleBookmark(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("pageLabel")
    val pageLabel: String,
    @SerializedName("createdAt")
    val createdAt: Date,
    @SerializedName("startLocation")
    val startLocation: BookSingleLocation,
    @SerializedName("endLocation")
    val endLocation: BookSingleLocation
)
