/*
 * Holds the catalog root as an immutable list of items.
 */
package com.evsanor.dravino.android.v3.catalog.domain.model

data class CatalogRootEntity(
    val items: List<CatalogRootItemEntity>
)
