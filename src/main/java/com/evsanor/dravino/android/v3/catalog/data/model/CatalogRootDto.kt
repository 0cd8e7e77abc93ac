/*
 * Holds the Gson-parsed catalog root response and maps it to the domain entity.
 */
package com.evsanor.dravino.android.v3.catalog.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.common.data.model.MetaDto
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootEntity

data class CatalogRootDto(
    @SerializedName("items")
    val items: List<CatalogRootItemDto>,
    @SerializedName("meta")
    val meta: MetaDto
) {
    /**
     * Each item is converted in order by CatalogRootItemDto.toEntity; meta is not passed on to the
     * entity.
     */
    fun toEntity(): CatalogRootEntity {
        return CatalogRootEntity(
            items.map(CatalogRootItemDto::toEntity)
        )
    }
}
