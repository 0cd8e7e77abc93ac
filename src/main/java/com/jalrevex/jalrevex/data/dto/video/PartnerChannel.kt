/*
 * Holds a partner channel's ids, name and redirect URL as Gson reads them from JSON.
 */
package com.jalrevex.jalrevex.data.dto.video

import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep the empty-string or zero defaults.
 */
data class PartnerChannel(
    @SerializedName("channel_id")
    val channelId: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("redirect_url")
    val redirectUrl: String = ""
)
