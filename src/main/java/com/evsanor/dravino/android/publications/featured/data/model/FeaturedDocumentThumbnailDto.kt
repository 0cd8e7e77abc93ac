/*
 * Converts a thumbnail's width, height and image id in both directions between the Gson-serialized
 * form and FeaturedContentEntity.Document.Thumbnail. Each field is copied as it is, nulls
 * included.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedDocumentThumbnailDto(
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("imageId")
    val imageId: String?,
) {

    fun toEntity(): FeaturedContentEntity.Document.Thumbnail {
        return FeaturedContentEntity.Document.Thumbnail(
            width = width,
            height = height,
            imageId = imageId,
        )
    }

    companion object {
        /**
         * This is the inverse of toEntity, so a round trip through both gives the same field
         * values.
         */
        fun fromEntity(entity: FeaturedContentEntity.Document.Thumbnail): FeaturedDocumentThumbnailDto {
            return FeaturedDocumentThumbnailDto(
                width = entity.width,
                height = entity.height,
                imageId = entity.imageId,
            )
        }
    }
}
