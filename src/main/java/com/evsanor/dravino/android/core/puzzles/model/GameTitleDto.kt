/*
 * Holds one puzzle title with its cover and categories; imageUrl builds the cover's address from
 * the configured download base and the cover's image id.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig

data class GameTitleDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("cover")
    val cover: GameImageDto? = null,
    @SerializedName("categories")
    val categories: List<GameCategoryDto> ?= null
) {
    /**
     * Recomputed on each read and null when the cover or its imageId is missing; otherwise the
     * result is the current downloadUrl, then the id, then the png encoding query, so id abc ends
     * in abc?encoding=png.
     */
    val imageUrl get() = cover?.imageId?.let {
        "${SmartFlowConfig.getInstance().value?.downloadUrl}${it}?encoding=png"
    }
}
