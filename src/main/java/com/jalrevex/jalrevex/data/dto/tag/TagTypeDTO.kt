package com.jalrevex.jalrevex.data.dto.tag

import androidx.room.Entity
import com.jalrevex.jalrevex.data.dto.news.element.ImageDTO

/**
 * Data transfer object representing information about a tag.
 *
 * @property name            The tag's name.
 * @property normalizedName  The tag's normalized name.
 * @property signature       The tag's signature (if available).
 * @property role            The tag's role (if available).
 * @property image           The tag's associated image (if available).
 */
@Entity
data class TagTypeDTO(
    val name: String,
    val normalizedName: String,
    val signature: String?,
    val role: String?,
    val image: ImageDTO?
)
