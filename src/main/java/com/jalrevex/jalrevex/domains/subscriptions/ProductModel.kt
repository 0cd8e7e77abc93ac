/*
 * Mutable data holder that pairs a product SKU with several string lists, each of which defaults
 * to an empty list when omitted.
 */
package com.jalrevex.jalrevex.domains.subscriptions

data class ProductModel(
    var sku: String,
    var allows: List<String> = listOf(),
    var sites: List<String> = listOf(),
    var pdfs: List<String> = listOf(),
    var onSale: List<String> = listOf(),
    var tierUpgrades: List<String> = listOf(),
    var billingPeriods: List<String> = listOf()
)
