/*
 * Top-level video detail payload: a provider string plus per-source detail blocks and a tag list,
 * each defaulting to an empty instance so a missing section yields an empty object.
 */
package com.jalrevex.jalrevex.data.dto.video

import com.google.gson.annotations.SerializedName

data class VideoDetailDTO(
    @SerializedName("provider")
    val provider: String = "",
    @SerializedName("asset")
    val asset: Asset = Asset(),
    @SerializedName("daily_motion_details")
    val dailyMotionDetails: DailyMotionDetails = DailyMotionDetails(),
    @SerializedName("youtube_details")
    val youtubeDetails: YoutubeDetails = YoutubeDetails(),
    @SerializedName("tags_externals")
    val tagsExternals: List<TagsExternal> = emptyList()
)
