/*
 * Gson-mapped description of a book series where only id is required; the class implements
 * Serializable, so it can be written with Java serialization.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BookSeries(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("number") val number: String? = null
) : Serializable
