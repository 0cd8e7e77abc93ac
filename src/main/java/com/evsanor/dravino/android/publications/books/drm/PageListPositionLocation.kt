/*
 * Holds two integer positions, which Gson fills from the JSON keys "relativePosition" and
 * "position".
 */
package com.evsanor.dravino.android.publications.books.drm

import com.google.gson.annotations.SerializedName

data class PageListPositionLocation(
    @SerializedName("relativePosition")
    val relativePosition: Int,

    @SerializedName("position")
    val position: Int
)
