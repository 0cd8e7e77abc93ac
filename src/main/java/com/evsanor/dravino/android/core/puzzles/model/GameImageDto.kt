/*
 * Describes a cover image as Gson maps it: an image identifier, its content type and its pixel
 * width and height, each of which may be null.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName

data class GameImageDto(
    @SerializedName("imageId")
    val imageId: String? = null,
    @SerializedName("contentType")
    val contentType: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null
)
