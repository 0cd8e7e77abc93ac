/*
 * Holds one recently read entry that Gson maps from short JSON keys; the date, width and height
 * may be null.
 */
package com.evsanor.dravino.android.core.catalog.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class RecentlyReadDto(
    @SerializedName("cid") val cid: String,
    @SerializedName("d") val date: Date?,
    @SerializedName("w") val width: Int?,
    @SerializedName("h") val height: Int?
)
