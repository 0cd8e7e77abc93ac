/*
 * Compact summary of one subscription: its ID, SKU, numeric status, product name and origin.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

data class ShortSubsResponse (
        val subscriptionID : String,
        val sku : String,
        val statusID : Int,
        val productName: String,
        val origin: String
        )
