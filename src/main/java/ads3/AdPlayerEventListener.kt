/*
 * Turns ExoPlayer events into state changes on the adapter and calls to the IMA callbacks. Events
 * are acted on only while adPlaying is set, except that playback reaching its end with no ad
 * playing is reported as content completion. Starting playback posts the adapter's progressTask
 * once, and reaching READY caches the duration. Ending or failing cancels the task, clears
 * adPlaying, turns ad playback off on the view and notifies the registered callbacks with the
 * loaded AdMediaInfo.
 */
package ads3

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class AdPlayerEventListener(
    private val adPlayer : AdPlayerAdapter
) : Player.Listener {

    /**
     * Posts the progress task 250 ms after an ad starts playing. progressScheduled blocks a second
     * post while one is pending. pauseAd, stopAd, release, ad end and errors all clear that flag,
     * so the next start posts again.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if( adPlayer.adPlaying )
            if( isPlaying )
                if( !adPlayer.progressScheduled ) {
                    adPlayer.progressScheduled = true
                    adPlayer.handler.postDelayed(adPlayer.progressTask,250)
                }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if( adPlayer.adPlaying ) {
            if( playbackState == Player.STATE_READY ) {
                // player.duration is a Long in milliseconds. Negative results are clamped to 0, so
                // the cache holds no negative length.
                val dur = adPlayer.player.duration.toInt()
                adPlayer.contentDuration = if( dur < 0 ) 0 else dur
            }
        }

        if( playbackState == Player.STATE_ENDED ) {
            // The adapter's state is reset before onEnded is sent. Callbacks therefore already see
            // adPlaying false, progressScheduled false and savedPosition 0 when they are notified.
            if(adPlayer.adPlaying) {
                adPlayer.savedPosition = 0
                adPlayer.progressScheduled = false
                adPlayer.handler.removeCallbacks(adPlayer.progressTask)
                adPlayer.adPlaying = false
                adPlayer.videoPlayer.setAdPlaybackActive(false)
                adPlayer.savedPosition = 0
                for (cb in adPlayer.callbacks)
                    // With no AdMediaInfo loaded, no callback gets onEnded, though the state above
                    // is still reset.
                    adPlayer.adMedia?.let { cb.onEnded(it) }
            } else
                for( cb in adPlayer.callbacks )
                    cb.onContentComplete()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors while no ad plays are ignored here: nothing is logged, reported or reset.
        if ( !adPlayer.adPlaying )
            return

        // Only the log text depends on the error code. Every branch ends in the same notification
        // and reset below.
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_TIMEOUT -> {
                Log.e("AdsPlayerAdapter","notifyImaSdkAboutAdError: TIMEOUT")
            }
            PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> {
                Log.e("AdsPlayerAdapter","notifyImaSdkAboutAdError: DECODING_FORMAT_UNSUPPORTED")
            }
            else -> {
                // Maps each listed code to its constant name. For example,
                // ERROR_CODE_IO_BAD_HTTP_STATUS is logged as notifyImaSdkAboutAdError:
                // ERROR_CODE_IO_BAD_HTTP_STATUS.
                val codeName = when (error.errorCode) {
                    PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
                    PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
                    PlaybackException.ERROR_CODE_REMOTE_ERROR -> "ERROR_CODE_REMOTE_ERROR"
                    PlaybackException.ERROR_CODE_UNSPECIFIED -> "ERROR_CODE_UNSPECIFIED"
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> "ERROR_CODE_IO_UNSPECIFIED"
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
                    PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
                    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
                    PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> "ERROR_CODE_IO_FILE_NOT_FOUND"
                    PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> "ERROR_CODE_IO_NO_PERMISSION"
                    PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
                    PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
                    PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
                    PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
                    PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
                    PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
                    PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> "ERROR_CODE_DECODER_INIT_FAILED"
                    PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> "ERROR_CODE_DECODER_QUERY_FAILED"
                    PlaybackException.ERROR_CODE_DECODING_FAILED -> "ERROR_CODE_DECODING_FAILED"
                    PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
                    PlaybackException.ERROR_CODE_DECODING_RESOURCES_RECLAIMED -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
                    PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
                    PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
                    PlaybackException.ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
                    PlaybackException.ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
                    PlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> "ERROR_CODE_DRM_UNSPECIFIED"
                    PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
                    PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
                    PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR -> "ERROR_CODE_DRM_CONTENT_ERROR"
                    PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
                    PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
                    PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR -> "ERROR_CODE_DRM_SYSTEM_ERROR"
                    PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED -> "ERROR_CODE_DRM_DEVICE_REVOKED"
                    PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
                    PlaybackException.ERROR_CODE_INVALID_STATE -> "ERROR_CODE_INVALID_STATE"
                    PlaybackException.ERROR_CODE_BAD_VALUE -> "ERROR_CODE_BAD_VALUE"
                    PlaybackException.ERROR_CODE_PERMISSION_DENIED -> "ERROR_CODE_PERMISSION_DENIED"
                    PlaybackException.ERROR_CODE_NOT_SUPPORTED -> "ERROR_CODE_NOT_SUPPORTED"
                    PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
                    PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
                    PlaybackException.ERROR_CODE_AUTHENTICATION_EXPIRED -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
                    PlaybackException.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
                    PlaybackException.ERROR_CODE_CONCURRENT_STREAM_LIMIT -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
                    PlaybackException.ERROR_CODE_PARENTAL_CONTROL_RESTRICTED -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
                    PlaybackException.ERROR_CODE_NOT_AVAILABLE_IN_REGION -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
                    PlaybackException.ERROR_CODE_SKIP_LIMIT_REACHED -> "ERROR_CODE_SKIP_LIMIT_REACHED"
                    PlaybackException.ERROR_CODE_SETUP_REQUIRED -> "ERROR_CODE_SETUP_REQUIRED"
                    PlaybackException.ERROR_CODE_END_OF_PLAYLIST -> "ERROR_CODE_END_OF_PLAYLIST"
                    PlaybackException.ERROR_CODE_CONTENT_ALREADY_PLAYING -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
                    PlaybackException.ERROR_CODE_DISCONNECTED -> "ERROR_CODE_DISCONNECTED"
                    else -> {
                        // Unlisted codes at or above CUSTOM_ERROR_CODE_BASE are labelled as
                        // custom, and lower unlisted codes as invalid.
                        if (error.errorCode >= PlaybackException.CUSTOM_ERROR_CODE_BASE)
                            "custom error code"
                        else
                            "invalid error code"
                    }
                }
                Log.e("AdsPlayerAdapter", "notifyImaSdkAboutAdError: $codeName")
            }
        }

        // Notify the SDK about the error
        for(cb in adPlayer.callbacks)
            // Callbacks get onError before the reset below, so they still see adPlaying true and
            // any pending progress task. With no AdMediaInfo loaded, no callback is told.
            adPlayer.adMedia?.let { cb.onError(it) }
        adPlayer.progressScheduled = false
        // Cancels the pending progress task and clears its flag, so the next start of playback can
        // post it afresh.
        adPlayer.handler.removeCallbacks(adPlayer.progressTask)
        // Clearing adPlaying makes this listener ignore further events, apart from content end,
        // until playAd sets it again.
        adPlayer.adPlaying = false
        adPlayer.videoPlayer.setAdPlaybackActive(false)
    }
}
