/*
 * Holds one video's embed, playlist, privacy, kids and encoding state as Gson reads it from JSON.
 * A PartnerChannel object is nested under partner_channel, and the title, description, playlist,
 * next video and tags fields are left as untyped Any.
 */
package com.jalrevex.jalrevex.data.dto.video

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Gson starts from these
 * defaults, and a missing key leaves false, 0, an empty string, a bare Any or an empty
 * PartnerChannel. The property private is backquoted because private is also a Kotlin modifier.
 */
data class DailyMotionDetails(
    @SerializedName("allow_embed")
    val allowEmbed: Boolean = false,
    @SerializedName("allowed_in_playlists")
    val allowedInPlaylists: Boolean = false,
    @SerializedName("channel")
    val channel: String = "",
    @SerializedName("daily_motion_video_description")
    val dailyMotionVideoDescription: Any = Any(),
    @SerializedName("daily_motion_video_title")
    val dailyMotionVideoTitle: Any = Any(),
    @SerializedName("encoding_progress")
    val encodingProgress: Int = 0,
    @SerializedName("expiry_date_deletion")
    val expiryDateDeletion: Boolean = false,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("id_daily_motion")
    val idDailyMotion: String = "",
    @SerializedName("is_created_for_kids")
    val isCreatedForKids: Boolean = false,
    @SerializedName("partner_channel")
    val partnerChannel: PartnerChannel = PartnerChannel(),
    @SerializedName("player_next_video")
    val playerNextVideo: Any = Any(),
    @SerializedName("playlist")
    val playlist: Any = Any(),
    @SerializedName("private")
    val `private`: Boolean = false,
    @SerializedName("private_id")
    val privateId: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("tags")
    val tags: Any = Any()
)
