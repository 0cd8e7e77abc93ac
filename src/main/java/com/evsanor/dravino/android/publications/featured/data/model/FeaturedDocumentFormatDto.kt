/*
 * Maps one document format between JSON and FeaturedContentEntity.Document.Format, used by
 * FeaturedDocumentDto when converting its formats list. Scalar fields copy across directly, and
 * each page is handed to FeaturedDocumentFormatPageDto's converter.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedDocumentFormatDto(
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("contentId") val contentId: String?,
    @SerializedName("contentLength") val contentLength: Int?,
    @SerializedName("pages") val pages: List<FeaturedDocumentFormatPageDto>?
)
{
    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document.Format): FeaturedDocumentFormatDto = FeaturedDocumentFormatDto(
            contentType = entity.contentType,
            contentId = entity.contentId,
            contentLength = entity.contentLength,
            pages = entity.pages?.map { FeaturedDocumentFormatPageDto.fromEntity(it) }
        )
    }

    fun toEntity(): FeaturedContentEntity.Document.Format = FeaturedContentEntity.Document.Format(
        contentType = contentType,
        contentId = contentId,
        contentLength = contentLength,
        pages = pages?.map { it.toEntity() }
    )
}
