/*
 * Maps one page of a format between JSON and FeaturedContentEntity.Document.Format.Page, reached
 * through FeaturedDocumentFormatDto's pages list. Page number and dimensions are required
 * integers, while imageId and the elements list may be absent.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedDocumentFormatPageDto(
    @SerializedName("pageNumber") val pageNumber: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("imageId") val imageId: String?,
    @SerializedName("elements") val elements: List<FeaturedDocumentFormatPageElementDto>?
)
{
    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document.Format.Page): FeaturedDocumentFormatPageDto = FeaturedDocumentFormatPageDto(
            pageNumber = entity.pageNumber,
            width = entity.width,
            height = entity.height,
            imageId = entity.imageId,
            elements = entity.elements?.map { FeaturedDocumentFormatPageElementDto.fromEntity(it) }
        )
    }

    /**
     * Elements convert through FeaturedDocumentFormatPageElementDto.toEntity, which itself turns
     * null areas into an empty list, so nested nulls below this level do not survive the trip.
     */
    fun toEntity(): FeaturedContentEntity.Document.Format.Page = FeaturedContentEntity.Document.Format.Page(
        pageNumber = pageNumber,
        width =  width,
        height = height,
        imageId = imageId,
        elements = elements?.map {it.toEntity()}
    )
}
