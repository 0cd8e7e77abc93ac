package app.ui.subscription

import analytics3.AnalyticsMediaItem
import analytics3.MediaKind
import app.playback.AudioMetadata

/**
 * The analytics media item of an audio the TTS tracker reports (PlaybackEventHandler calls it
 * through SubscriptionComposables' helpers): the audio's ids, texts and image, as an AUDIO item
 * on the audio's player type, at [currentTime] seconds. AnalyticsMediaItem has no autoplay field,
 * so [autoplay] (the tracker's recovery flag) is not sent.
 */
@Suppress("UNUSED_PARAMETER")
fun SubscriptionComposables.Companion.buildMediaItem(
    metadata: AudioMetadata,
    autoplay: Boolean,
    currentTime: Long
): AnalyticsMediaItem = AnalyticsMediaItem(
    mediaID = metadata.audioId,
    itemID = metadata.audioId,
    mediaName = metadata.title,
    contentCreator = metadata.account,
    mediaUrl = metadata.audioUrl,
    mediaUri = metadata.url,
    mediaThumbnail = metadata.image,
    mediaDuration = metadata.duration.toString(),
    mediaDescription = metadata.description,
    mediaType = MediaKind.AUDIO,
    tag = metadata.podcastName ?: "",
    author = metadata.author,
    controllerName = metadata.account,
    playerType = metadata.playerType,
    mediaRepType = "vod",
    orientation = "",
    showAds = false,
    publishMedia = 0L,
    currentTime = currentTime,
    mediaContractId = metadata.contractId
)
