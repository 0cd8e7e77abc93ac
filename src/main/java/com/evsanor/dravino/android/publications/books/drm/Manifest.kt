/*
 * Gson model of the manifest JSON whose page list sets each blob's search position.
 */
package com.evsanor.dravino.android.publications.books.drm

import com.google.gson.annotations.SerializedName

data class Manifest(
    @SerializedName("fp:pageListPositionList")
    val pageListPositionList: List<PageListPosition>
)
