package com.jalrevex.jalrevex.data.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.news.element.ImageDTO
import com.google.gson.annotations.SerializedName

/**
 * Audio object with the needed information to play it.
 */
@Entity
data class AudioDTO(
    @PrimaryKey @SerializedName("audioId") val id: String?,
    val locutions: List<LocutionDTO>,
    @SerializedName("still") val photo: ImageDTO?,
    val title: String?,
    val agency: String?,
    val author: String?,
    val caption: String?,
    val source: SourceDTO,
    val accountNameId: String?
)
