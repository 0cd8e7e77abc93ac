/*
 * Carries the same fields as a category, plus a nullable list of nested categories, so one root
 * item can group several child categories.
 */
package com.evsanor.dravino.android.v3.catalog.domain.model

data class CatalogRootItemEntity(
    val categories: List<CatalogRootItemCategoryEntity>?,
    val id: Int,
    val name: String,
    val displayName: String,
    val slug: String,
    val iso: String?,
    val publicationsCount: Int,
    val titlePublicationCid: String?,
    val isCountry: Boolean,
    val displayNameLang: String
)
