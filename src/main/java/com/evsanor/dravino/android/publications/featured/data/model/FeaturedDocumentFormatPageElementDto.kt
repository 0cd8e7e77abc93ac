/*
 * Maps one page element, a url and type with its areas, between JSON and
 * FeaturedContentEntity.Document.Format.Element, delegating each area to
 * FeaturedDocumentFormatPageElementAreaDto.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

class FeaturedDocumentFormatPageElementDto(
        @SerializedName("url") val url: String,
        @SerializedName("type") val type: String,
        @SerializedName("areas") val areas: List<FeaturedDocumentFormatPageElementAreaDto>?
)
{
    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document.Format.Element): FeaturedDocumentFormatPageElementDto
                = FeaturedDocumentFormatPageElementDto(
            url = entity.url,
            type = entity.type,
            areas = entity.areas.map { FeaturedDocumentFormatPageElementAreaDto.fromEntity(it) }
        )
    }

    fun toEntity(): FeaturedContentEntity.Document.Format.Element = FeaturedContentEntity.Document.Format.Element(
        url,
        type,
        areas?.map { it.toEntity() } ?: emptyList()
    )
}
