/*
 * Describes one catalog category as Gson parses it from JSON, and copies it field for field into
 * the domain entity.
 */
package com.evsanor.dravino.android.v3.catalog.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootItemCategoryEntity

/**
 * iso and titlePublicationCid are the only nullable fields, and they pass to the entity unchanged.
 */
data class CatalogRootItemCategoryDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("iso")
    val iso: String?,
    @SerializedName("publicationsCount")
    val publicationsCount: Int,
    @SerializedName("titlePublicationCid")
    val titlePublicationCid: String?,
    @SerializedName("isCountry")
    val isCountry: Boolean,
    @SerializedName("displayNameLang")
    val displayNameLang: String
) {
    fun toEntity(): CatalogRootItemCategoryEntity {
        // The arguments are positional, so they must match the CatalogRootItemCategoryEntity
        // constructor's order; a shift would swap same-typed values such as name and displayName.
        return CatalogRootItemCategoryEntity(
            id, name, displayName, slug, iso, publicationsCount,
            titlePublicationCid, isCountry, displayNameLang
        )
    }
}
