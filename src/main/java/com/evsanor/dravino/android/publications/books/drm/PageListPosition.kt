/*
 * Gson model of one page-list entry: href selects the blob, and locations.position becomes that
 * blob's position in search results.
 */
package com.evsanor.dravino.android.publications.books.drm

import com.google.gson.annotations.SerializedName

data class PageListPosition(
    @SerializedName("href")
    val href: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("locations")
    val locations: PageListPositionLocation
)
