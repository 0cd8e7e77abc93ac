/*
 * Room entity for a photo element that pairs HTML content, a title and a link with a PhotoDTO.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.section.PhotoDTO
import java.util.UUID

/**
 * An instance built without an explicit id gets a fresh random UUID string as its key.
 */
@Entity
data class PhotoElementDTO(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val htmlContent: String?,
    val title: String?,
    val link: String?,
    val photo: PhotoDTO?,
)
