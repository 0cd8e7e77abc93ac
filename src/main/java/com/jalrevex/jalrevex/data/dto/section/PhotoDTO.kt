/*
 * Photo stored as a Room entity, with a nested PhotoLinkDTO that is also an entity.
 */
package com.jalrevex.jalrevex.data.dto.section

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.news.element.AdditionalPropertiesDTO
import com.jalrevex.jalrevex.data.dto.news.element.ImageDTO
import java.util.UUID

@Entity
data class PhotoDTO(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    var additionalProperties: AdditionalPropertiesDTO?,
    val author: String?,
    private val image: ImageDTO?,
    val caption: String?,
    val title: String?,
    val agency: String?,
    val htmlContent: String?,
    val photoLink: PhotoLinkDTO?,
    val versions: List<ImageDTO>?
) {
    // Public accessor for the private image property
    fun getImage(): ImageDTO? = image

    /**
     * Nested entity keyed by its uri string.
     */
    @Entity
    class PhotoLinkDTO(
        @PrimaryKey
        val uri: String?
    )

}
