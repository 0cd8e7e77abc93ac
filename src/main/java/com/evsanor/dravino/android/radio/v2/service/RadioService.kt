/*
 * Runs a media browser service that owns the radio's media session, its playback notification and
 * its foreground state. onCreate injects dependencies through RadioComponent, creates the session
 * and its token, and passes them to MediaSessionConnector with four callbacks: stop, post a
 * notification, enter the foreground and leave the foreground. The fields mediaSession,
 * sessionConnector, notificationManager and _serviceInStartedState are shared by those callbacks
 * and by stopService. Browse requests go to BrowseTree, and onLoadChildren can answer later, once
 * the tree is ready.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.media.session.MediaSession
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.utils.PendingIntentUtils
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.radio.v2.di.RadioComponent
import com.evsanor.dravino.android.radio.v2.ui.notification.MediaNotificationHelper


import java.lang.reflect.Field

import javax.inject.Inject
import timber.log.Timber

class RadioService : MediaBrowserServiceCompat() {

    companion object {
        /**
         * One id is used for notify, startForeground and cancel, so each call replaces or removes
         * the same notification.
         */
        const val NOTIFICATION_ID = 10001
        private const val TAG = "RadioService"
    }

    @Inject
    lateinit var permissionHelperWrapper: PermissionHelperWrapper

    @Inject
    lateinit var radioRepository: RadioRepository

    @Inject
    lateinit var browseTree: BrowseTree

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Set by the foreground callback so startForegroundService is issued only on its first call;
     * it is only ever assigned true.
     */
    private var _serviceInStartedState = false
    private lateinit var mediaSession: MediaSessionCompat
    private var notificationManager: NotificationManagerCompat? = null
    private lateinit var sessionConnector: MediaSessionConnector

    @SuppressLint("MissingPermission")
    private fun postNotification(): Notification? {
        val notification = MediaNotificationHelper.createNotification(this@RadioService, mediaSession)
        // The notification is posted here below API 33, or on API 33 and above with
        // POST_NOTIFICATIONS granted. It is still returned either way for the caller to use.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || permissionHelperWrapper.hasPermission(Manifest.permission.POST_NOTIFICATIONS))
            && notification != null
        ) {
            notificationManager?.notify(NOTIFICATION_ID, notification)
        }
        return notification
    }

    private fun stopService() {
        // If onCreate returned early, the lateinit fields were never set, so both guards stop
        // teardown from touching uninitialized properties.
        RadioComponent.component ?: return
        if (!::mediaSession.isInitialized || !::sessionConnector.isInitialized) return
        with(mediaSession) {
            isActive = false
            release()
        }
        sessionConnector.destroy()
        // false keeps the notification when leaving the foreground; the cancel on the next line
        // then removes it.
        stopForeground(false)
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    override fun onCreate() {
        super.onCreate()
        // Without the component, nothing is injected and no session or token exists, so the
        // service stays inert.
        RadioComponent.component ?: return
        RadioComponent.component?.inject(this@RadioService)

        // Prefers the activity on top with CLEAR_TOP and SINGLE_TOP so the running instance is
        // reused; otherwise it falls back to the launch intent, and it is null if neither exists.
        val activityPendingIntent = BaseActivity.topActivityClass?.let {
            val intent = Intent(applicationContext, it)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            PendingIntent.getActivity(
                this, 0, intent, PendingIntentUtils.mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } ?: packageManager?.getLaunchIntentForPackage(packageName)?.let { intent ->
            PendingIntent.getActivity(
                this, 0, intent, PendingIntentUtils.mutableFlag
            )
        }

        notificationManager = NotificationManagerCompat.from(this)

        mediaSession = MediaSessionCompat(this, "RadioService").apply {
            setSessionActivity(activityPendingIntent)
            isActive = true
        }
        // Browser clients get this token on connect, and RadioServiceConnection builds its
        // controller from it.
        sessionToken = mediaSession.sessionToken

        // The lambdas go in the order stop, post notification, start foreground (given the posted
        // notification) and stop foreground.
        sessionConnector = MediaSessionConnector(
            baseContext, mediaSession, radioRepository, browseTree, analyticsService, {
                stopSelf()
                stopService()
            }, {
                postNotification()
            }, { notification ->
                if (!_serviceInStartedState) {
                    startForegroundService(Intent(this, RadioService::class.java))
                    _serviceInStartedState = true
                }
                notification?.let {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        startForeground(NOTIFICATION_ID, notification)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // From API 31, startForeground throws this exception when the app may not
                        // start a foreground service; it is logged and playback goes on.
                        try {
                            startForeground(NOTIFICATION_ID, notification)
                        } catch (e: ForegroundServiceStartNotAllowedException) {
                            Timber.e(TAG, e)
                        }
                    } else {
                        startForeground(NOTIFICATION_ID, notification)
                    }
                }
            }, {
                // Leaves the foreground but keeps the notification visible.
                stopForeground(false)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        stopService()
    }

    /**
     * Every client gets the same root with no extras, whatever its package or hints.
     */
    override fun onGetRoot(
        clientPackageName: String, clientUid: Int, rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot = MediaBrowserServiceCompat.BrowserRoot(BrowseTree.ROOT_ID, null)

    override fun onLoadChildren(
        parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // whenReady returns false when it will answer later; detach() lets the callback call
        // sendResult after onLoadChildren returns.
        val resultsSent = browseTree.whenReady(parentId) { ready ->
            if (ready) {
                // An unknown parentId gives a null list, which is sent as is; each item's flags
                // come from its long flag value, narrowed to Int.
                val children = browseTree.get(parentId)
                    ?.map { item ->
                        MediaBrowserCompat.MediaItem(
                            item.description,
                            item.getLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS").toInt()
                        )
                    }?.toMutableList()
                result.sendResult(children)
            } else {
                result.sendResult(null)
            }
        }
        if (!resultsSent) {
            result.detach()
        }
    }
}
