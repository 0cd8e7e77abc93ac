/*
 * Holds the landing screen's content: blocks of text as string maps, a product list and a footer,
 * all nullable with empty defaults.
 */
package com.jalrevex.jalrevex.data.dto.subscription

data class SubscriptionsLanding(
    val cta: Map<String, String>? = mapOf(),
    val title: Map<String, String>? = mapOf(),
    val subtitle: Map<String, String>? = mapOf(),
    val list: List<Map<String, String>>? = listOf(),
    val showMore: Map<String, String>? = mapOf(),
    val products: List<Product>? = listOf(),
    val footer: Map<String, String>? = mapOf()
) {
    /**
     * Each product holds a nullable SKU, site, discount and string maps, none with defaults.
     */
    data class Product(
        val sku: String?,
        val site: String?,
        val visibility: Map<String, String>?,
        val offer: Map<String, String>?,
        val name: Map<String, String>?,
        val discount: Int?,
        val features: Map<String, List<String>>?
    )
}
