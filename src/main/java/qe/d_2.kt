package qe

/**
 * One media playback event for the analytics trackers, as SubscriptionComposables.toPlaybackState
 * fills it from an audio item (dl.a_2): covers, ids, titles, URL, type and the fixed play event.
 */
data class d_2(
    val videoCoverUrl: String?,
    val echoCoverSmall: String?,
    val videoExternalId: String,
    val videoDuration: Long,
    val videoTitleCamel: String,
    val subscriptionTitle: String,
    val videoUrl: String?,
    val mediaType: String,
    val privacyLevel: String,
    val actionType: c_2,
    val eventName: String,
    val coverImageUrl: String,
    val path: String,
    val coverTitle: String,
    val coverUrl: String,
    val positionSec: String,
    val progress: String,
    val itemId: String,
    val protectedMode: Boolean,
    val lockedByPoints: Boolean,
    val cachedDurationSec: Long,
    val qualityValue: Long,
    val sourceUri: String?,
)
