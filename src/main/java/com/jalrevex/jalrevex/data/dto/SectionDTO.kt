/*
 * Room entity for a section that nests child sections through elements and carries optional ad,
 * link and icon data, with endpointOverride1 deriving a slash-terminated endpoint.
 */
package com.jalrevex.jalrevex.data.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.edition.RectAdDTO
import com.google.gson.annotations.SerializedName

@Entity
data class SectionDTO(

    @PrimaryKey
    val id: Int,

    val section: String?,

    val title: String?,

    val url: String?,

    val tag: String?,

    val context: String?,

    val comments: String?,

    val type: String?,

    val elements: List<SectionDTO>?,

    @SerializedName("rectAds")
    val rectAdDTO: RectAdDTO?,

    val endpointOverride: String? = "",

    val keyOverride: String? = "",

    val showUpdated: Boolean = false,

    val centered: Boolean = false,

    val link: String?,

    val remoteIcon: String?,

    val icon: String?,

    ) {
    // Endpoint override guaranteed to end with a slash
    val endpointOverride1: String?
        get() = this.endpointOverride?.let {
            // The slash is added only when missing, so "api/v1" becomes "api/v1/" and "api/v1/"
            // stays as is; a null override skips let and yields null.
            if (!it.endsWith("/")) {
                "$it/"
            } else {
                // Returning the same string avoids a doubled trailing slash.
                it
            }
        }
}
