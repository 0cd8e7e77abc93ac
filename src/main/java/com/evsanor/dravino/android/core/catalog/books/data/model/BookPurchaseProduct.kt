/*
 * Gson model of one purchase offer for a book: the price and discount as floats beside their
 * server-formatted strings, plus a token, a product id, an auto-renew flag and an optional
 * sponsor.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only currency and sponsor are nullable, and total is a String while price and discount are
 * Float.
 */
data class BookPurchaseProduct(
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("price")
    val price: Float,
    @SerializedName("formattedPrice")
    val formattedPrice: String,
    @SerializedName("discount")
    val discount: Float,
    @SerializedName("formattedDiscount")
    val formattedDiscount: String,
    @SerializedName("total")
    val total: String,
    @SerializedName("formattedTotal")
    val formattedTotal: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("autoRenewEnabled")
    val autoRenewEnabled: Boolean,
    @SerializedName("sponsor")
    val sponsor: BookSponsor?,
)
