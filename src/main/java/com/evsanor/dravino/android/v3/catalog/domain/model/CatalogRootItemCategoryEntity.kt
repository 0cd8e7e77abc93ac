/*
 * An immutable value holding one category's identity, display text and publication count, which a
 * root item nests under it.
 */
package com.evsanor.dravino.android.v3.catalog.domain.model

data class CatalogRootItemCategoryEntity(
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
