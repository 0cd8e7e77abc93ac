/*
 * Builds a media-style notification from the current state of a MediaSessionCompat, so the
 * notification mirrors the session's metadata and playback state. It takes the title, subtitle and
 * icon from the metadata description and picks a pause or play button from the playback state.
 * Every button sends a media button intent for the matching PlaybackStateCompat action instead of
 * calling the player directly. The session must have metadata and a playback state set before the
 * call, or no notification is returned.
 */
package com.evsanor.dravino.android.radio.v2.ui.notification

import android.app.Notification
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.evsanor.dravino.android.radio.R

object MediaNotificationHelper {

    fun createNotification(context: Context, session: MediaSessionCompat): Notification? {
        val controller = session.controller
        val mediaMetadata = controller.metadata
        val description = mediaMetadata?.description
        val playbackState = controller.playbackState

        // Either missing piece would leave the text or the play/pause choice undefined, so nothing
        // is built and the caller must handle null.
        if (description == null || playbackState == null) {
            return null
        }

        // Only STATE_PLAYING shows pause; any other state, such as paused, stopped or buffering,
        // shows play.
        val playPauseAction = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            NotificationCompat.Action(
                R.drawable.ic_pause_black_24dp,
                context.getString(R.string.label_pause),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
            )
        } else {
            NotificationCompat.Action(
                R.drawable.ic_play_arrow_black_24dp,
                context.getString(R.string.label_play),
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
            )
        }

        val notification = NotificationCompat.Builder(context, "com.evsanor.dravino.android.channel_radio").apply {
            setStyle(
                with(MediaStyle()) {
                    // Indexes follow the addAction order below: 0 previous, 1 play/pause, 2 next.
                    // Reordering the actions changes which buttons the compact view shows.
                    setShowActionsInCompactView(1, 2)
                    setMediaSession(session.sessionToken)
                    // The cancel button sends ACTION_STOP through the media button receiver, like
                    // the other buttons.
                    setCancelButtonIntent(
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            context,
                            PlaybackStateCompat.ACTION_STOP
                        )
                    )
                }
            )
            addAction(
                NotificationCompat.Action(
                    R.drawable.ic_skip_previous_black_24dp,
                    context.getString(R.string.radio_prev_article),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                )
            )
            addAction(playPauseAction)
            addAction(
                NotificationCompat.Action(
                    R.drawable.ic_skip_next_black_24dp,
                    context.getString(R.string.radio_next_article),
                    MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                )
            )
            setSmallIcon(R.drawable.logo_statusbar)
            setColor(context.resources.getColor(R.color.dravino_main_green))
            setShowWhen(false)
            // Tapping the notification body opens the session's activity intent; if the session
            // never set one, this is null and a tap opens nothing.
            setContentIntent(controller.sessionActivity)
            setContentTitle(description.title)
            setContentText(description.subtitle)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // The large icon is set only when the description has a bitmap; otherwise the
            // notification shows none.
            description.iconBitmap?.let { setLargeIcon(it) }
        }
        return notification.build()
    }
}
