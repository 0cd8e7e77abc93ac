/*
 * Turns player events into analytics calls for the current media item, which a subclass resolves
 * through findVideo from a position and the key taken from the last ad-start event. onPlayerEvent
 * is the single entry point: it keeps the shared state (position, playing, started, the milestone
 * set) and forwards to open hooks that subclasses can override. Positions go to the SDK bridge as
 * update_position calls, while play, pause, resume, end and progress milestones go to the
 * analytics manager, some through coroutines on its scope. Progress events are ignored until some
 * earlier event has found a media item.
 */
package app.browse

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import analytics.tracking.TrackMediaProgress
import analytics.tracking.TrackPlayback
import analytics3.AnalyticsMediaItem
import app.ads.AnalyticsMediaEvent
import app.ads3.AdStartedEvent
import app.ads3.PauseEvent
import app.ads3.PlaybackEndedEvent
import app.ads3.PlaybackStartedEvent
import app.ads3.PlayerReadyEvent
import app.ads3.ProgressEvent
import app.ads3.ResumeEvent
import app.ads3.SeekEvent
import app.ads3.StopEvent
import app.analytics.AnalyticsEventType
import app.callbacks.PositionUpdateCallback
import app.player.PlayerEventListener
import app.ui.compose.ActionLambda
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.nordetor.sdkanalytics.model.EventTypeEntity
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.launch
import app.ads3.AdEvent2 as ScreenComponents

abstract class VideoAnalyticsTracker (
    val analyticsManager: AnalyticsManager2
) : PlayerEventListener {
    /**
     * Last media item returned by findVideo; several events reassign it, and it is null when a
     * lookup failed, which turns off progress handling.
     */
    private var currentVideo: AnalyticsMediaItem? = null
    /**
     * Key passed to every findVideo call; it is set only from an AdStartedEvent's name and stays
     * empty until one arrives.
     */
    private var mediaKey: String = ""
    /**
     * Becomes true only when a ready event finds a media item, so a ready event that finds none
     * lets the next one retry.
     */
    private var started = false
    /**
     * Wall-clock millis of the last time update; starting at 0 makes the first eligible progress
     * event report at once.
     */
    private var lastReportTime = 0L
    private var position = 0L

    /** The playback position last reported, in seconds: what ends the analytics session. */
    val session: Long
        get() = position
    private var playing = false
    /**
     * Public and never set in this class; while it is true, onVideoPause reports nothing.
     */
    var paused = false
    /**
     * Milestone percentages already reported; cleared only when playback starts, so seeking back
     * within one playback does not repeat them.
     */
    private val reportedMilestones = mutableSetOf<Int>()

    abstract fun findVideo(position: Long, mediaKey: String): AnalyticsMediaItem?
    open fun onPositionUpdate(media: AnalyticsMediaItem){
        // The local shadows the field and scales seconds to an Int of milliseconds, e.g. position
        // 12 becomes 12000.
        val position = (position * 1000).toInt()
        analyticsManager.analyticsSdkBridge.callManager(
            method = "update_position",
            data = hashMapOf("position" to position),
            callback = PositionUpdateCallback(position)
        )
        if(playing){
            analyticsManager.playGfk(media)
        }
    }

    open fun reportStop() {
        if (playing) {
            // Scaled by a million as a Long, e.g. 12 becomes 12000000; nothing is sent unless
            // playback is currently marked as playing.
            val position = position * 1000 * 1000

            analyticsManager.analyticsSdkBridge.callManager(
                method = "stop_multimedia_gfk",
                data = hashMapOf("time" to position),
                callback = ActionLambda(position, 4)
            )
        }
    }

    open fun onVideoEnd(media: AnalyticsMediaItem){
        // The playback event runs in a coroutine, so the trackEnd call below does not wait for it.
        analyticsManager.scope.launch { TrackPlayback(
                analyticsManager,
                media,
                EventTypeEntity.VIDEO_END.event,
                AnalyticsEventType.END
            ).track() }

        analyticsManager.trackEnd(media.currentTime)
    }

    open fun onVideoPause(media: AnalyticsMediaItem){
        if(!paused){
            analyticsManager.trackMediaPause(EventTypeEntity.VIDEO_PAUSED.event, media)
        }
    }

    open fun onVideoResume(media: AnalyticsMediaItem){
        // A resume is reported only after some progress or seek has moved position off zero.
        if(position != 0L){
            analyticsManager.trackPlay(EventTypeEntity.VIDEO_RESUMED.event, media)
        }
    }

    open fun onVideoPlay(media: AnalyticsMediaItem){
        analyticsManager.trackPlay(EventTypeEntity.VIDEO_PLAY.event, media)
    }

    final override fun onPlayerEvent(event: ScreenComponents) {
        when {
            event is PlayerReadyEvent && !started -> {
                // Lookups here and for start and end use position 0, while seek, resume and pause
                // use the current position.
                currentVideo = findVideo(0L, mediaKey)

                currentVideo?.let {
                    analyticsManager.analyticsSdkBridge.callManager(
                        method = "update_position",
                        data = hashMapOf("position" to 0),
                        callback = PositionUpdateCallback(0)
                    )
                    analyticsManager.initializeMedia(it)
                    started = true
                }
            }

            event is PlaybackStartedEvent -> {
                // Reports an end with the position left over from the previous playback before the
                // milestone set is reset; position itself is not zeroed.
                analyticsManager.trackEnd(position)
                reportedMilestones.clear()
                playing = true
                currentVideo = findVideo(0L, mediaKey)
                currentVideo?.let {
                    onVideoPlay(it)
                }
            }

            event is PlaybackEndedEvent -> {
                currentVideo = findVideo(0L, mediaKey)
                currentVideo?.let {
                    onVideoEnd(it)
                }
            }

            event is ProgressEvent && currentVideo != null-> {
                // Copied to a local so the nullable property can be used inside the lambdas below
                // without further checks.
                val currentVideo = currentVideo!!
                val curTime = event.currentTime
                val duration = event.duration
                // Updates the field before the local on the next line shadows it with the
                // millisecond Int.
                position = curTime.toLong()
                val position = (position * 1000).toInt()
                analyticsManager.analyticsSdkBridge.callManager(
                    method = "update_position",
                    data = hashMapOf("position" to position),
                    callback = PositionUpdateCallback(position)
                )

                // Nothing beyond the position update is reported until position exceeds 5; a
                // position of exactly 5 is still skipped.
                if (this.position > 5) {
                    val now = System.currentTimeMillis()
                    val percentage = (curTime / duration * 100.0)

                    // Limits time updates to at most one per 5000 ms of wall-clock time, however
                    // often progress events arrive.
                    if (now - lastReportTime >= 5000) {
                        lastReportTime = now

                        analyticsManager.analyticsSdkBridge.trackMultimediaEvent(
                            id = currentVideo.mediaID,
                            event = AnalyticsEventType.UPDATE_CURRENT_TIME,
                            eventTime = this.position.toInt()
                        )
                    }

                    // Each progress milestone is reported once per playback
                    val setOf = setOf(25, 50, 75)
                    // A jump past several thresholds in one event reports each of them, e.g. a
                    // progress event at 80% sends 25, 50 and 75 together.
                    setOf.forEach { milestone ->
                        if (percentage >= milestone && !reportedMilestones.contains(milestone)) {
                            val event = when (milestone) {
                                25 -> AnalyticsMediaEvent.ANALYTICS_MEDIA_25
                                50 -> AnalyticsMediaEvent.ANALYTICS_MEDIA_50
                                75 -> AnalyticsMediaEvent.ANALYTICS_MEDIA_75
                                else -> null
                            }

                            event?.let {
                                // Marked before the coroutine launches, so a following progress
                                // event cannot queue the same milestone again.
                                reportedMilestones.add(milestone)

                                analyticsManager.scope.launch { TrackMediaProgress(
                                        analyticsManager,
                                        currentVideo,
                                        it
                                    ).track() }
                            }
                        }
                    }
                }
            }

            event is AdStartedEvent -> {
                mediaKey = event.name
            }

            event is StopEvent -> {
                reportStop()
            }

            event is SeekEvent -> {
                // The seek sets position directly, so the next pause, resume or time update uses
                // the sought position.
                position = event.position.toLong()
                currentVideo = findVideo(position, mediaKey)
                currentVideo?.let {
                    onPositionUpdate(it)
                }
            }

            event == ResumeEvent -> {
                playing = true
                currentVideo = findVideo(position, mediaKey)
                currentVideo?.let {
                    onVideoResume(it)
                }
            }

            event == PauseEvent -> {
                playing = false
                currentVideo = findVideo(position, mediaKey)
                currentVideo?.let {
                    onVideoPause(it)
                }
            }
        }
    }

    /**
     * Final and empty, so subclasses cannot react to player setup.
     */
    final override fun onPlayerSetup(player: ExoPlayer, adsLoader: AdsLoader?) { }
}
