/*
 * Gson-mapped image, text and title strings for a dialog's content; each may be null.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.google.gson.annotations.SerializedName

data class ContentDTO(
    @SerializedName("image") val image: String? = "",
    @SerializedName("text") val text: String? = "",
    @SerializedName("title") val title: String? = ""
)
