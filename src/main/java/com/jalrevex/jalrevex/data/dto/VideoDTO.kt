/*
 * Describes one video both as a Room table row and as a Gson-parsed payload, whose still image is
 * read from the "still" key.
 */
package com.jalrevex.jalrevex.data.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.jalrevex.jalrevex.data.dto.news.element.ImageDTO
import com.google.gson.annotations.SerializedName

/**
 * Room keys rows by id; Gson reads the id from either "videoID" or "videoId".
 */
@Entity
data class VideoDTO(
    @SerializedName(value = "videoID", alternate = ["videoId"])
    @PrimaryKey
    val id: String?,
    @SerializedName("still")
    val photo: ImageDTO?,
    val title: String?,
    val streams: List<StreamDTO>?,
    val caption: String?,
    val author: String?,
    val accountNameId: String?,
    val isLive: Boolean = false,
    val additionalProperties: AdditionalPropertiesDTO?,
    val agency: String?,
    val source: SourceDTO
)
