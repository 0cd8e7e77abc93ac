/*
 * Holds a linked backing item; uri defaults to empty, and the JSON key "class" fills subtitle.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

data class BackingDTO(
    @PrimaryKey val uri: String = "",
    val title: String?,
    @SerializedName("class") val subtitle: String?,
    val photo: ImageDTO?
)
