/*
 * Room entity holding an item's comment settings, where the JSON "externalId" becomes the primary
 * key and closeDate may be null.
 */
package com.jalrevex.jalrevex.data.dto.news

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity
data class CommentsDTO(
    @SerializedName("externalId")
    @PrimaryKey var id: String,
    var display: Boolean,
    var allow: Boolean,
    var type: String,
    var closeDate: Long?
)
