/*
 * Gson model of one book content item; all three fields are nullable and default to null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookContent(
    @SerializedName("contentId") val contentId: String? = null,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("size") val size: Long? = null
) : Serializable
