/*
 * Holds one category as Gson maps it from JSON, with each key bound to the matching property and a
 * default when absent.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName

data class GameCategoryDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("description")
    val description: String? = null
)
