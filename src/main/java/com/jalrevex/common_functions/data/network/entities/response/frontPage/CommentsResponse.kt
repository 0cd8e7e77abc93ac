/*
 * Holds a comment-settings block that Gson parses from a front-page response. The JSON key
 * externalId fills the id property, which is the only mutable one.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommentsResponse(
        @SerializedName("allow")
        val allow: Boolean,
        @SerializedName("type")
        val type: String,
        @SerializedName("closeDate")
        val closeDate: Long,
        @SerializedName("display")
        val display: Boolean,
        @SerializedName("externalId")
        var id: String
)
