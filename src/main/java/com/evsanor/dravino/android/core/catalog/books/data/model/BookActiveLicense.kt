/*
 * Gson model of one active license on a book; each property maps to the JSON key of the same name.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are declared non-null with no defaults.
 */
data class BookActiveLicense(
    @SerializedName("bookId") val bookId: String,
    @SerializedName("product") val product: BookProduct,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("expiryDate") val expiryDate: String,
    @SerializedName("sponsor") val sponsor: BookSponsor,
    @SerializedName("orderId") val orderId: String
)
