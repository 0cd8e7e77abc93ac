/*
 * Models the JSON body of a video-details response, which Gson fills by serialized name, with
 * nested shapes for the asset, Dailymotion and YouTube details and external tags.
 */
package com.jalrevex.common_functions.data.network.entities.response.media

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Every top-level field is nullable, so any key absent from the payload arrives as null.
 */
@Keep
data class VideoDetailsResponse(
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("asset")
    val asset: Asset?,
    @SerializedName("daily_motion_details")
    val dailyMotionDetails: DailyMotionDetails?,
    @SerializedName("youtube_details")
    val youtubeDetails: YoutubeDetails?,
    @SerializedName("tags_externals")
    val tagsExternals: List<TagsExternal>?,
    @SerializedName("id_contract")
    val contractId: String?,
) : BaseNetworkApiResponse() {
    /**
     * The link sits one level deeper, so a payload reads "asset": {"url": {"url": "..."}}.
     */
    data class Asset(
        @SerializedName("src")
        val src: String?,
        @SerializedName("url")
        val url: Url?,
        @SerializedName("created_at")
        val createdAt: String?,
    )

    data class DailyMotionDetails(
        @SerializedName("id_daily_motion")
        val idDailyMotion: String?,
        @SerializedName("private")
        val isPrivate: Boolean?,
        @SerializedName("private_id")
        val privateId: String?,
    )

    data class YoutubeDetails(
        @SerializedName("src")
        val src: String?,
        @SerializedName("created_at")
        val createdAt: String?,
    )

    /**
     * With every parameter defaulted, Gson can start from the default, so a missing key keeps it.
     */
    data class TagsExternal(@SerializedName("name") val name: String? = "")
    data class Url(@SerializedName("url") val url: String = "")
}
