/*
 * Turns a remote-config payload whose texts are keyed by locale into one SubscriptionLanding per
 * locale. For each locale, map() picks that key from every field, list entry and product; a
 * missing key yields null, except that list entries lacking it are skipped and missing features
 * become an empty list.
 */
package com.jalrevex.remoteconfig.data.entities

import java.util.Locale

data class SubsLandingResponse(
    val cta: Map<String,String> = emptyMap(),
    val title: Map<String,String> = emptyMap(),
    val subtitle: Map<String,String> = emptyMap(),
    val list: List<Map<String,String>> = emptyList(),
    val showMore: Map<String,String> = emptyMap(),
    val products: List<ProductResponse> = emptyList(),
    val footer: Map<String,String> = emptyMap()
){
    data class ProductResponse(
        val sku: String,
        val site: String,
        val visibility: Map<String,String>,
        val offer: Map<String,String>,
        val name: Map<String,String>,
        val discount: Int,
        val features: Map<String,List<String>>
    )

    fun map(): Map<String, SubscriptionLanding> {
        /**
         * Only title's keys become locales: with title {en, es} and cta {en}, es gets a null cta,
         * and a locale present only in cta gets no entry.
         */
        val locales = title.keys

        return locales.associateWith { locale ->
            val localCta = cta[locale]
            val title = title[locale]
            val subtitle = subtitle[locale]
            val list = list.mapNotNull { it[locale] }
            val showMore = showMore[locale]
            val footer = footer[locale]
            val products = products.map {
                // The sku is lowercased with Locale.ROOT so the product key does not vary with the
                // device locale.
                SubscriptionLanding.Product(
                    it.sku.lowercase(Locale.ROOT),
                    it.site ,
                    it.visibility[locale],
                    it.offer[locale],
                    it.name[locale],
                    it.discount,
                    it.features[locale]?: emptyList()
                )
            }

            SubscriptionLanding(
                cta = localCta,
                title = title,
                subtitle = subtitle,
                list = list,
                showMore = showMore,
                products = products,
                footer = footer,
            )
        }
    }
}
