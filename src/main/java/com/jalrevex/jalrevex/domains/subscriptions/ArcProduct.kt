/*
 * Mutable record for a product; only id and sku are required non-null strings, while the text and
 * image fields may be null.
 */
package com.jalrevex.jalrevex.domains.subscriptions

data class ArcProduct(
    var id: String,
    var sku: String,
    var active: Boolean,
    var gift: Boolean,
    var description: String?,
    var shortDescription: String?,
    var image: String?,
    var imageAction: String?,
    var name: String?,
    var thumbnail: String?,
    var maxSubscriptionAssociations: Int,
    var publishedOfferCount: Int,
    var publishedOnOffer: Boolean,
    var type: String?
)
