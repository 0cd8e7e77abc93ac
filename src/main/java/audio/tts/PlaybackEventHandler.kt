/*
 * Turns each player event into analytics calls and keeps the owner's playback state in step. Most
 * branches build a media item from the event metadata, the autoplay flag and a time, then report
 * it through owner.analyticsManager. Progress and seek events also update owner.sessionTime, which
 * the other branches read. Play, pause and resume end with owner.onSourceChanged. The end event
 * clears the owner's source fields when its metadata matches mediaId.
 */
package audio.tts

import app.playback.AudioEvent
import app.playback.OnAudioEnd
import app.playback.OnAudioIntervalProgress
import app.playback.OnAudioPaused
import app.playback.OnAudioPlay
import app.playback.OnAudioProgress
import app.playback.OnAudioResumed
import app.playback.OnAudioSeekTo
import app.ads.AnalyticsMediaEvent
import analytics.tracking.TrackMediaProgress
import analytics.tracking.TrackPlayback
import com.nordetor.sdkanalytics.model.EventTypeEntity
import androidx.core.os.bundleOf
import app.ui.subscription.SubscriptionComposables
import app.ui.subscription.buildMediaItem
import app.analytics.AnalyticsEventType
import app.callbacks.PositionUpdateCallback
import app.ui.compose.ActionLambda as StopMultimediaCallback
import kotlinx.coroutines.launch

class PlaybackEventHandler(
    private val owner: NewsPlayerTracker,
    private val autoplay: Boolean,
    private val mediaId: String
) {

    suspend fun handle(event: AudioEvent) {

        val tracker = owner.analyticsManager
        val trackerScope = tracker.scope

        // Event types without a branch here are ignored, because the when has no else.
        when (event) {

            is OnAudioEnd -> {

                val media = SubscriptionComposables.buildMediaItem(
                    event.metadata,
                    autoplay,
                    owner.sessionTime
                )

                // Launched in the tracker's scope and not awaited, so trackEnd below can run
                // before this report finishes.
                trackerScope.launch { TrackPlayback(
                        tracker,
                        media,
                        EventTypeEntity.AUDIO_END.event,
                        AnalyticsEventType.END
                    ).track() }

                tracker.trackEnd(media.currentTime)

                if (owner.matchesSource(event.metadata, mediaId)) {
                    owner.run {
                        sourceId = null
                        newsItem = null
                        sourceUrl = null
                    }
                }
            }


            is OnAudioSeekTo -> {

                val progress = event.progress
                // Overwritten by every seek and progress event; the end, pause, resume and
                // interval branches report whatever value was stored last.
                owner.sessionTime = progress / 1000

                val seconds = progress.toInt()

                tracker.analyticsSdkBridge.callManager(
                    "update_position",
                    bundleOf("position" to seconds),
                    PositionUpdateCallback(seconds)
                )

                // Rebuilt from sessionTime rather than from progress, so it carries any rounding
                // the division by 1000 applied.
                val millis = owner.sessionTime * 1000

                tracker.analyticsSdkBridge.callManager(
                    "stop_multimedia_gfk",
                    mapOf("time" to millis),
                    StopMultimediaCallback(millis, 4)
                )

                val media = SubscriptionComposables.buildMediaItem(
                    event.metadata,
                    autoplay,
                    owner.sessionTime
                )

                // Runs after the stop call, with a media item built from the new sessionTime.
                tracker.playGfk(media)
            }


            is OnAudioProgress -> {

                val progress = event.progress
                owner.sessionTime = progress / 1000

                val seconds = progress.toInt()

                tracker.analyticsSdkBridge.callManager(
                    "update_position",
                    bundleOf("position" to seconds),
                    PositionUpdateCallback(seconds)
                )

                // Throttles the time report: sessionTime must exceed 5 and at least 5000 ms must
                // have passed since startTime. With startTime at 10000, an event at now 14000 is
                // skipped, while one at 15000 sends and moves startTime to 15000.
                if (owner.sessionTime > 5) {

                    val now = System.currentTimeMillis()

                    if (now - owner.startTime >= 5000) {

                        owner.startTime = now

                        tracker.analyticsSdkBridge.trackMultimediaEvent(
                            event.metadata.audioId,
                            AnalyticsEventType.UPDATE_CURRENT_TIME,
                            owner.sessionTime.toInt()
                        )
                    }
                }
            }


            is OnAudioIntervalProgress -> {

                // Only the 25, 50 and 75 marks map to an event; any other interval, such as 100,
                // sends nothing.
                val eventType = when (event.interval.toInt()) {
                    25 -> AnalyticsMediaEvent.ANALYTICS_MEDIA_25
                    50 -> AnalyticsMediaEvent.ANALYTICS_MEDIA_50
                    75 -> AnalyticsMediaEvent.ANALYTICS_MEDIA_75
                    else -> null
                }

                if (eventType != null) {

                    val media = SubscriptionComposables.buildMediaItem(
                        event.metadata,
                        autoplay,
                        owner.sessionTime
                    )

                    trackerScope.launch { TrackMediaProgress(tracker, media, eventType).track() }
                }
            }


            is OnAudioPaused -> {

                val media = SubscriptionComposables.buildMediaItem(
                    event.metadata,
                    autoplay,
                    owner.sessionTime
                )

                tracker.trackMediaPause(
                    EventTypeEntity.AUDIO_PAUSED.event,
                    media
                )

                owner.onSourceChanged(event.metadata, mediaId)
            }


            is OnAudioPlay -> {

                // Built with time 0 rather than sessionTime, so a new play reports from the start;
                // sessionTime itself is left unchanged.
                val media = SubscriptionComposables.buildMediaItem(
                    event.metadata,
                    autoplay,
                    0
                )

                // The order here is fixed: the media is initialized, the position is reset to 0,
                // and then the play is tracked.
                tracker.initializeMedia(media)

                tracker.analyticsSdkBridge.callManager(
                    "update_position",
                    bundleOf("position" to 0),
                    PositionUpdateCallback(0)
                )

                tracker.trackPlay(
                    EventTypeEntity.AUDIO_PLAY.event,
                    media
                )

                owner.onSourceChanged(event.metadata, mediaId)
            }


            is OnAudioResumed -> {

                val media = SubscriptionComposables.buildMediaItem(
                    event.metadata,
                    autoplay,
                    owner.sessionTime
                )

                // Resume reuses trackPlay with the resumed event type and the stored sessionTime.
                tracker.trackPlay(
                    EventTypeEntity.AUDIO_RESUMED.event,
                    media
                )

                owner.onSourceChanged(event.metadata, mediaId)
            }
        }
    }
}
