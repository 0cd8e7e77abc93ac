// Stand-in for the Dailymotion player SDK's PlayerEvent (base of the web player's typed events and its nested events), absent from the tree and from the registry.
package com.dailymotion.player.android.sdk.webview.events

/**
 * A player event parsed from the web player's JSON message: the raw message and the event name.
 * The third argument is passed as null or left out by every event.
 */
abstract class PlayerEvent(val payload: String, val name: String, extra: Any? = null) {

    class AdReadyToFetch(payload: String, val position: String) : PlayerEvent(payload, "ad_readytofetch")

    class AdLoaded(
        payload: String,
        val position: String,
        val skipOffset: Int,
        val autoplay: Boolean,
        val skippable: Boolean,
        val verificationScripts: List<VerificationScript>
    ) : PlayerEvent(payload, "ad_loaded") {

        class VerificationScript(val resource: String, val vendor: String, val parameters: String)
    }

    class AdEnd(
        payload: String,
        val reason: String,
        val type: String,
        val position: String,
        val error: String
    ) : PlayerEvent(payload, "ad_end")

    class VideoChange(
        payload: String,
        val videoId: String?,
        val title: String?,
        val createdTime: Long,
        val ownerId: String?,
        val ownerUsername: String?,
        val ownerScreenname: String?,
        val duration: Long
    ) : PlayerEvent(payload, "videochange")

    class PlaybackSpeedChange(payload: String, val speed: Double) : PlayerEvent(payload, "playbackspeedchange")

    class PlaybackPermission(payload: String, val status: String, val reason: String) :
        PlayerEvent(payload, "playback_resolution")

    class PlayerState(
        payload: String,
        val adDescription: String?,
        val adAdvertiserName: String?,
        val adCreativeAdId: String?,
        val adCreativeId: String?,
        val adEndedReason: String?,
        val adError: String?,
        val adId: String?,
        val adIsPlaying: Boolean,
        val adIsSkippable: Boolean,
        val adPosition: String?,
        val adSkipOffset: Long,
        val adTitle: String?,
        val playerAspectRatio: String?,
        val playerIsCriticalPathReady: Boolean,
        val playerIsPlaybackAllowed: Boolean,
        val playerPlaybackPermissionReason: String?,
        val playerPresentationMode: String?,
        val playerScaleMode: String?,
        val videoIsCreatedForKids: Boolean,
        val playerAreControlsEnabled: Boolean,
        val playerIsMuted: Boolean,
        val playerIsPlaying: Boolean,
        val playerIsBuffering: Boolean,
        val playerPlaybackSpeed: Double,
        val playerIsNavigationEnabled: Boolean,
        val playerIsReplayScreen: Boolean,
        val videoIsPasswordRequired: Boolean,
        val playerIsStartScreen: Boolean,
        val playerIsAlertDialogDisplayed: Boolean,
        val playerPrevVideo: String?,
        val playerNextVideo: String?,
        val videoOwnerId: String?,
        val videoOwnerUsername: String?,
        val videoOwnerScreenname: String?,
        val videoQualitiesList: List<String>?,
        val videoQuality: String?,
        val videoSubtitlesList: List<String>?,
        val videoSubtitles: String?,
        val videoId: String?,
        val videoTitle: String?,
        val videoCreatedTime: Double,
        val playerVolume: Double,
        val adTime: Double,
        val adDuration: Double,
        val videoTime: Double,
        val videoDuration: Double,
        val error: Error?,
        val adCompanion: AdCompanion?,
        val videoStreamUrl: String,
        val videoPosters: Map<Int, String>?
    ) : PlayerEvent(payload, "playerstate") {

        class Error(val title: String?, val message: String?)

        class AdCompanion(
            val id: String?,
            val adId: String?,
            val sequence: String?,
            val apiFramework: String?,
            val type: String?,
            val adCompanionRequired: Boolean
        )
    }
}
