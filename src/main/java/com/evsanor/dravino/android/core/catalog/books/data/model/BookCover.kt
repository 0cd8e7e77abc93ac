/*
 * Gson model of a book cover, giving its image id and content type; both default to null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookCover(
    @SerializedName("imageId") val imageId: String? = null,
    @SerializedName("contentType") val contentType: String? = null
) : Serializable
