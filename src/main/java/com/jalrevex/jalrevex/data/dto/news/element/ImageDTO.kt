/*
 * Room entity and Gson model for an image, keyed by its uri, with its size, dimensions and source.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "mime-type" is read into mimeType.
 */
@Entity
data class ImageDTO(
    @PrimaryKey
    val uri: String?,
    val size: Long,
    val height: Int,
    val width: Int,
    @SerializedName("mime-type")
    val mimeType: String?,
    val sourceName: String?
)
