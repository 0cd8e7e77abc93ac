package com.jalrevex.player

import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

/**
 * The podcast and text-to-speech audio service: one ExoPlayer behind a media session, which the
 * app's AudioPlayer reaches through a MediaController.
 */
class PodcastPlayerService : MediaSessionService() {
    /** Guards the session while it is built or released. */
    val stateLock = Any()
    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        synchronized(stateLock) {
            val player = ExoPlayer.Builder(this)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    true
                )
                .setHandleAudioBecomingNoisy(true)
                .build()
            mediaSession = MediaSession.Builder(this, player).build()
        }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /** Closing the app's task stops the service unless audio is playing. */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        if (player == null || !player.playWhenReady || player.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        synchronized(stateLock) {
            mediaSession?.run {
                player.release()
                release()
            }
            mediaSession = null
        }
        super.onDestroy()
    }
}
