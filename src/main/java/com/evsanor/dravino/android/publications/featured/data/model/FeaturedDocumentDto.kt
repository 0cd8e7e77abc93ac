/*
 * Carries one featured document between Gson JSON and FeaturedContentEntity.Document, binding each
 * field to the key in its SerializedName annotation. The companion fromEntity and member toEntity
 * copy fields in opposite directions, delegating thumbnail and formats to their own DTO
 * converters.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedDocumentDto(
    @SerializedName("id") val id: Any,
    @SerializedName("title") val title: String,
    @SerializedName("language") val language: String?,
    @SerializedName("readingDirection") val readingDirection: String?,
    @SerializedName("ownerId") val ownerId: Int?,
    @SerializedName("thumbnail") val thumbnail: FeaturedDocumentThumbnailDto?,
    @SerializedName("formats") val formats: List<FeaturedDocumentFormatDto>?
)
{
    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document): FeaturedDocumentDto = FeaturedDocumentDto(
            id = entity.id,
            title = entity.title,
            language = entity.language,
            readingDirection = entity.readingDirection,
            ownerId = entity.ownerId,
            thumbnail = entity.thumbnail?.let { FeaturedDocumentThumbnailDto.fromEntity(it) },
            formats = entity.formats?.map { FeaturedDocumentFormatDto.fromEntity(it) }
        )
    }

    fun toEntity(): FeaturedContentEntity.Document = FeaturedContentEntity.Document(
        id = id,
        title = title,
        language = language,
        readingDirection = readingDirection,
        ownerId = ownerId,
        thumbnail = thumbnail?.toEntity(),
        formats = formats?.map { it.toEntity() }
    )
}
