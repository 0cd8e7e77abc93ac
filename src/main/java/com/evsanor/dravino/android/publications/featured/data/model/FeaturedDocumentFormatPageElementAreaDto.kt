/*
 * Maps one rectangular area of a page element between JSON and
 * FeaturedContentEntity.Document.Format.Area as four doubles. As a plain class it has no generated
 * value equality or copy.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

class FeaturedDocumentFormatPageElementAreaDto(
        @SerializedName("x") val x: Double,
        @SerializedName("y") val y: Double,
        @SerializedName("width") val width: Double,
        @SerializedName("height") val height: Double
)
{
    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document.Format.Area): FeaturedDocumentFormatPageElementAreaDto = FeaturedDocumentFormatPageElementAreaDto(
            x = entity.x,
            y = entity.y,
            width = entity.width,
            height = entity.height,
        )
    }

    /**
     * Arguments go by position, so their order must match the Area constructor's x, y, width,
     * height.
     */
    fun toEntity() = FeaturedContentEntity.Document.Format.Area(x, y, width, height)
}
