/*
 * Gson model pairing a product id with its name; both fields are non-null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookProduct(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
)
