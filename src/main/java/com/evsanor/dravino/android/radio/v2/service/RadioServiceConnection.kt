package com.evsanor.dravino.android.radio.v2.service

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.n_2
import android.support.v4.media.session.p_2
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import kotlin.math.roundToInt

class RadioServiceConnection(context: Context, serviceComponent: ComponentName) {

    var mediaController: MediaControllerCompat? = null
        private set

    /**
     * postValue applies the initial value later on the main thread, so value reads null until
     * then.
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

    val unkownError = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    val installTts = MutableLiveData<Boolean>()

    val installTtsLanguage = MutableLiveData<Boolean>()

    val playbackDuration = MutableLiveData<Int>()

    val playbackProgress = MutableLiveData<Int>()

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    /**
     * Connecting starts as soon as this object is built. Callers observe isConnected rather than
     * assuming a controller.
     */
    private val mediaBrowser = MediaBrowserCompat(context, serviceComponent, mediaBrowserConnectionCallback).apply {
        Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.")
        a.b.connect()
    }

    /**
     * Disconnects, and stops playback too if a controller was obtained.
     */
    fun clear() {
        mediaBrowser.a()
        mediaController?.let { controller ->
            val transportControls = controller.a.a.transportControls
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) p_2(transportControls) else n_2(transportControls)).a.stop()
        }
    }

    /**
     * Does nothing before connecting. The empty-command check only applies once a controller
     * exists.
     */
    fun sendCommand(command: String, args: Bundle) {
        mediaController?.let { controller ->
            if (TextUtils.isEmpty(command)) {
                throw IllegalArgumentException("command must neither be null nor empty")
            }
            controller.a.a.sendCommand(command, args, null)
        }
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        if (TextUtils.isEmpty(parentId)) {
            throw IllegalArgumentException("parentId is empty")
        }
        mediaBrowser.a.b(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        if (TextUtils.isEmpty(parentId)) {
            throw IllegalArgumentException("parentId is empty")
        }
        mediaBrowser.a.c(parentId, callback)
    }

    inner class MediaBrowserConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {

        val mediaControllerCallback = MediaControllerCallback()

        override fun onConnected() {
            val browserImpl = mediaBrowser.a
            // The compat session token is created lazily from the framework browser
            if (browserImpl.i == null) {
                val sessionToken = browserImpl.b.sessionToken
                browserImpl.i = if (sessionToken != null) MediaSessionCompat.Token(sessionToken, null) else null
            }
            val controller = MediaControllerCompat(context, browserImpl.i)
            controller.b(mediaControllerCallback)

            val metadata = controller.a.a.metadata
            var metadataCompat: MediaMetadataCompat? = null
            // Framework metadata is turned into compat form by a parcel round trip. The parcel is
            // recycled once read.
            if (metadata != null) {
                val parcel = Parcel.obtain()
                metadata.writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                metadataCompat = MediaMetadataCompat.CREATOR.createFromParcel(parcel)
                parcel.recycle()
                metadataCompat.c = metadata
            }
            // Metadata and state are delivered before mediaController is set and isConnected turns
            // true.
            mediaControllerCallback.onMetadataChanged(metadataCompat)
            mediaControllerCallback.onPlaybackStateChanged(controller.a())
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
            // Example: 2500 ms since state.i, state.e of 1.0 and state.c of 5000 give 7500, and 8
            // is posted (7.5 rounded).
            lastPlaybackState?.let { state ->
                if (state.b == PlaybackStateCompat.STATE_PLAYING) {
                    val timeDelta = SystemClock.elapsedRealtime() - state.i
                    val position = timeDelta * state.e + state.c
                    playbackProgress.postValue((position / 1000).roundToInt())
                }
            }
            val state = lastPlaybackState
            if (state != null && state.b == PlaybackStateCompat.STATE_PLAYING) {
                // Reschedules every 1000 ms only while the last state is playing. Any other state
                // ends the loop.
                handler.postDelayed({ trackPlaybackProgress() }, 1000L)
                return
            }
            if (state != null && state.b == PlaybackStateCompat.STATE_BUFFERING) {
                // Buffering resets the shown progress to zero.
                playbackProgress.postValue(0)
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            if (metadata != null) {
                // The duration arrives as a Long and is narrowed to Int. NOTHING_PLAYING carries
                // 0.
                playbackDuration.postValue(metadata.c("android.media.metadata.DURATION").toInt())
            }
            nowPlaying.postValue(
                if (metadata?.d("android.media.metadata.MEDIA_ID") == null) NOTHING_PLAYING else metadata
            )
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            lastPlaybackState = state
            if (state != null && state.b == PlaybackStateCompat.STATE_PLAYING) {
                trackPlaybackProgress()
            }
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
        }

        /**
         * A destroyed session is reported as a suspension, so isConnected becomes false.
         */
        override fun onSessionDestroyed() {
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            // These use setValue, which LiveData allows only on the main thread, unlike the
            // postValue calls elsewhere.
            when (event) {
                "SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED" -> installTtsLanguage.value = true
                "SESSION_PLAYER_UNKNOWN_ERROR" -> unkownError.value = true
                "SESSION_CHECK_TTS_INSTALLED" -> installTts.value = true
            }
        }
    }
}

/**
 * State 0 with no actions. The timestamp is taken when this value is first initialised.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat(
    0, 0L, 0L, 0.0f, 0L, 0, null, SystemClock.elapsedRealtime(), ArrayList(), -1L, null
)

val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder().apply {
    d("android.media.metadata.MEDIA_ID", "")
    c(0L, "android.media.metadata.DURATION")
}.a()
