/*
 * Describes one top-level catalog entry that Gson parses. It has the same fields as a category
 * plus an optional nested list of categories, and toEntity maps both to domain entities.
 */
package com.evsanor.dravino.android.v3.catalog.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootItemEntity

data class CatalogRootItemDto(
    @SerializedName("categories")
    val categories: List<CatalogRootItemCategoryDto>?,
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
    fun toEntity(): CatalogRootItemEntity {
        // A null categories list stays null rather than becoming empty; otherwise each category is
        // converted in order. The remaining arguments are positional and must follow the entity
        // constructor's order.
        return CatalogRootItemEntity(
            this.categories?.map(CatalogRootItemCategoryDto::toEntity),
            id, name, displayName, slug, iso, publicationsCount,
            titlePublicationCid, isCountry, displayNameLang
        )
    }
}
