/*
 * Holds the landing texts and products for one locale, as built by SubsLandingResponse.map();
 * nullable fields are null when the payload lacks that locale.
 */
package com.jalrevex.remoteconfig.data.entities

data class SubscriptionLanding(
    val cta: String?,
    val title: String?,
    val subtitle: String?,
    val list: List<String>?,
    val showMore: String?,
    val products: List<Product> = emptyList(),
    val footer: String?
) {
    data class Product(
        val productKey: String?,
        val site: String?,
        val visibility: String?,
        val offer: String?,
        val name: String?,
        val discount: Int?,
        val features: List<String> = emptyList()
    )
}
