/*
 * Describes a location in a book for JSON exchange: an href with a partialCfi, absolute and
 * relative position numbers, a type string and the device name, all non-null.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

data class BookPosition(
    @SerializedName("href")
    val href: String,
    @SerializedName("partialCfi")
    val partialCfi: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("relativePosition")
    val relativePosition: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("deviceName")
    val deviceName: String
)
