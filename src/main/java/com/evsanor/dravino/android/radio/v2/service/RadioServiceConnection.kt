/*
 * Connects an app component to the radio's media browser service and exposes the session's state
 * as LiveData. Building an instance starts the connection at once. On connect,
 * MediaBrowserConnectionCallback builds a MediaControllerCompat from the service's token,
 * registers MediaControllerCallback and replays the current metadata and playback state. While
 * playing, that callback posts the position every second through a main-looper handler. clear()
 * disconnects and resets the state, and sendCommand, subscribe and unsubscribe pass calls through
 * once a controller or browser is available.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import kotlin.math.roundToInt

class RadioServiceConnection(context: Context, serviceComponent: ComponentName) {

    /**
     * Null until onConnected; until then sendCommand does nothing.
     */
    var mediaController: MediaControllerCompat? = null
        private set

    /**
     * postValue sets these defaults asynchronously on the main thread, so the first values
     * observers see are the defaults.
     */
    val isConnected = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    val playbackState = MutableLiveData<PlaybackStateCompat>().apply {
        postValue(EMPTY_PLAYBACK_STATE)
    }

    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply {
        postValue(NOTHING_PLAYING)
    }

    /**
     * Set true by a session event and never cleared in this class.
     */
    val unkownError = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    val installTts = MutableLiveData<Boolean>()

    val installTtsLanguage = MutableLiveData<Boolean>()

    /**
     * Holds the raw DURATION value from metadata, while playbackProgress holds whole seconds.
     */
    val playbackDuration = MutableLiveData<Int>()

    val playbackProgress = MutableLiveData<Int>()

    /**
     * Must be declared before mediaBrowser, whose initializer connects with this callback;
     * declared later, it would still be null.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    private val mediaBrowser = MediaBrowserCompat(context, serviceComponent, mediaBrowserConnectionCallback, null).apply {
        Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.")
        connect()
    }

    /**
     * Passing null at the end resets playbackState to EMPTY_PLAYBACK_STATE and clears
     * lastPlaybackState, so the next progress tick stops rescheduling.
     */
    fun clear() {
        mediaBrowser.disconnect()
        mediaController?.let { controller ->
            controller.transportControls.stop()
            controller.unregisterCallback(mediaBrowserConnectionCallback.mediaControllerCallback)
        }
        mediaBrowserConnectionCallback.mediaControllerCallback.onPlaybackStateChanged(null)
    }

    fun sendCommand(command: String, args: Bundle) {
        // The empty-command check runs only when connected; otherwise the call does nothing.
        mediaController?.let { controller ->
            if (TextUtils.isEmpty(command)) {
                throw IllegalArgumentException("command must neither be null nor empty")
            }
            controller.sendCommand(command, args, null)
        }
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        if (TextUtils.isEmpty(parentId)) {
            throw IllegalArgumentException("parentId is empty")
        }
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        if (TextUtils.isEmpty(parentId)) {
            throw IllegalArgumentException("parentId is empty")
        }
        mediaBrowser.unsubscribe(parentId, callback)
    }

    inner class MediaBrowserConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {

        val mediaControllerCallback = MediaControllerCallback()

        override fun onConnected() {
            // The browser's session token is valid only after connection, which is why the
            // controller is built here.
            val controller = MediaControllerCompat(context, mediaBrowser.sessionToken)
            controller.registerCallback(mediaControllerCallback)

            // Replays the session's current values so the LiveData shows its state at connect
            // time, not just later changes.
            val metadataCompat: MediaMetadataCompat? = controller.metadata
            mediaControllerCallback.onMetadataChanged(metadataCompat)
            mediaControllerCallback.onPlaybackStateChanged(controller.playbackState)
            mediaController = controller
            isConnected.postValue(true)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }
    }

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        private var lastPlaybackState: PlaybackStateCompat? = null
        private val handler = Handler(Looper.getMainLooper())

        // Posts the current position in seconds every second while playing
        private fun trackPlaybackProgress() {
            // Extrapolates from the last reported state: position 30000 ms, updated 2500 ms ago at
            // speed 1.0, gives 32500 ms, posted as 33 seconds.
            lastPlaybackState?.let { state ->
                if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                    val timeDelta = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                    val position = timeDelta * state.playbackSpeed + state.position
                    playbackProgress.postValue((position / 1000).roundToInt())
                }
            }
            val state = lastPlaybackState
            if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING) {
                // Reschedules itself only while the last state is PLAYING, so the chain ends on
                // the first tick after playback stops.
                handler.postDelayed({ trackPlaybackProgress() }, 1000L)
                return
            }
            // Reached when a pending tick fires after the state has changed to buffering, which
            // resets the progress to 0.
            if (state != null && state.state == PlaybackStateCompat.STATE_BUFFERING) {
                playbackProgress.postValue(0)
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            if (metadata != null) {
                // Null metadata keeps the previous duration.
                playbackDuration.postValue(metadata.getLong("android.media.metadata.DURATION").toInt())
            }
            // Metadata without a media id maps to NOTHING_PLAYING, so observers never receive
            // null.
            nowPlaying.postValue(
                if (metadata?.getString("android.media.metadata.MEDIA_ID") == null) NOTHING_PLAYING else metadata
            )
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            lastPlaybackState = state
            if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING) {
                trackPlaybackProgress()
            }
            // A null state is published as EMPTY_PLAYBACK_STATE.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
        }

        /**
         * A destroyed session is reported as a suspension: isConnected turns false, while
         * mediaController keeps its old value.
         */
        override fun onSessionDestroyed() {
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }

        /**
         * Uses setValue rather than postValue, so it must run on the main thread; other events are
         * ignored.
         */
        override fun onSessionEvent(event: String?, extras: Bundle?) {
            when (event) {
                "SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED" -> installTtsLanguage.value = true
                "SESSION_PLAYER_UNKNOWN_ERROR" -> unkownError.value = true
                "SESSION_CHECK_TTS_INSTALLED" -> installTts.value = true
            }
        }
    }
}

/**
 * Built once at class initialization, so its update time is the time of first use.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0L, 0.0f, SystemClock.elapsedRealtime())
    .build()

/**
 * Has an empty media id and a zero duration; onMetadataChanged substitutes it for metadata that
 * lacks an id.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder().apply {
    putString("android.media.metadata.MEDIA_ID", "")
    putLong("android.media.metadata.DURATION", 0L)
}.build()
