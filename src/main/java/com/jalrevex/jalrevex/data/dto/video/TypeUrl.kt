/*
 * Holds an id and name pair, used as the type field of YoutubeDetails.
 */
package com.jalrevex.jalrevex.data.dto.video

import com.google.gson.annotations.SerializedName

data class TypeUrl(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = ""
)
