/*
 * Mirrors one catalog entry for a sku, with optional lists of allowed, on-sale and pdf strings,
 * sections, and available tier upgrades and billing periods.
 */
package com.jalrevex.jalrevex.data.dto.subscription

import com.google.gson.annotations.SerializedName

data class ProductCatalogDTO(
    @SerializedName("sku")
    val sku: String?,

    @SerializedName("allow")
    val allow: List<String>?,

    @SerializedName("on_sale")
    val onSale: List<String>?,

    @SerializedName("pdfs")
    val pdfs: List<String>?,

    @SerializedName("sections")
    val sections: List<SkuSectionDTO>?,

    @SerializedName("tier_upgrades_available")
    val tierUpgradesAvailable: List<String>?,

    @SerializedName("billing_periods_available")
    val billingPeriodsAvailable: List<String>?
)
