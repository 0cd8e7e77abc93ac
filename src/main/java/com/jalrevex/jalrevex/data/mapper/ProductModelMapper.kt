/*
 * Converts a list of catalog DTOs into domain product models, replacing each null field with an
 * empty string or empty list.
 */
package com.jalrevex.jalrevex.data.mapper

import com.jalrevex.jalrevex.data.dto.subscription.ProductCatalogDTO
import com.jalrevex.jalrevex.domains.subscriptions.ProductModel

object ProductModelMapper {

    /**
     * The output keeps the input's order and size, and an empty input gives an empty result.
     */
    fun transform(productCatalogDto: List<ProductCatalogDTO>): List<ProductModel> {
        return productCatalogDto.map { dto ->
            ProductModel(
                sku = dto.sku ?: "",
                allows = dto.allow ?: emptyList(),
                onSale = dto.onSale ?: emptyList(),
                tierUpgrades = dto.tierUpgradesAvailable ?: emptyList(),
                billingPeriods = dto.billingPeriodsAvailable ?: emptyList()
            )
        }
    }
}
