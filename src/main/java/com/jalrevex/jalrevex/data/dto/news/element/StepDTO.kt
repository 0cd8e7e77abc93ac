/*
 * Room entity for one step, with a title, a description, a tooltip and an optional photo and
 * video.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.VideoDTO
import com.jalrevex.jalrevex.data.dto.section.PhotoDTO

/**
 * Keyed by id, and photo and video reuse the PhotoDTO and VideoDTO types.
 */
@Entity
data class StepDTO(
    @PrimaryKey
    val id: String?,
    val title: String?,
    val description: String?,
    val tooltip: String?,
    val photo: PhotoDTO?,
    val video: VideoDTO?
)
