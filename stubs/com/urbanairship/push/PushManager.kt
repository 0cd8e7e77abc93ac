// Stand-in for Airship's PushManager: keeps the notification provider the app sets and the user's notification setting; delivers the pushes a run or a test hands it.
package com.urbanairship.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.PreferenceDataStore
import com.urbanairship.actions.OpenExternalUrlAction
import pushprovider.BaseNotificationProvider
import pushprovider.ResultType
import com.urbanairship.PrivacyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

class PushManager {
    /** The notification provider that builds the app's notifications. */
    @JvmField
    var n: Any? = null

    /** The push settings. */
    @JvmField
    val c = PreferenceDataStore()

    /** The scope the push manager's jobs run in. */
    @JvmField
    val t: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** The notification status. */
    @JvmField
    val g = NotificationStatusObserver(this)

    /** Whether the user has turned notifications on. */
    fun i(): Boolean = c.getBoolean(E, false)

    /** Updates the push registration after a settings change; there is no registration here. */
    fun p() {}

    /** The push provider in use; none is set here, so no token ever arrives. */
    @JvmField
    var v: PushProvider? = null

    /** The SDK's privacy settings (which features are on). */
    @JvmField
    val e = PrivacyManager()

    /** The current push token state (the app's push.await states). */
    @JvmField
    val y = MutableStateFlow<Any?>(null)

    /** Queues the job that sends a new push token on; there is no job here. */
    fun g() {}

    /** The notification channels the app creates. */
    @JvmField
    val m = com.urbanairship.push.notifications.NotificationChannelRegistry()

    /** The user's push settings of the old static API (vibrate, sound, quiet time). */
    private val preferences = PushPreferences()

    /** The notification builder and the receiver of push intents that the app sets (old static API). */
    private var notificationBuilder: Any? = null
    private var intentReceiver: Class<*>? = null

    fun getPreferences(): PushPreferences = preferences

    /**
     * Airship's delivery of a received push, whose payload is [extras] (Airship's keys: the alert,
     * the actions, the notification tag and channel): the notification provider the app set builds
     * its notification, or cancels it (a message without an alert), and what it builds is posted
     * under the provider's id and tag. Opening it starts the app's launcher with the message's
     * url action (open_external_url_action or deep_link_action) as its data, as the SDK runs those
     * actions on open. Returns the posted notification, or null when there is none.
     */
    fun deliver(context: Context, extras: Bundle): Notification? {
        val provider = n as? BaseNotificationProvider ?: return null
        val message = PushMessage(extras)
        val arguments = provider.createArguments(context, message)
        val result = provider.onMessageReceived(context, arguments)
        val notification = result.notification
        if (result.type != ResultType.OK || notification == null) return null
        if (notification.contentIntent == null) {
            val link = message.a().entries.firstOrNull { it.key in OPEN_ACTIONS }?.value?.c
            val launch = (context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName))
                .apply { if (!link.isNullOrBlank()) data = Uri.parse(link) }
            notification.contentIntent = PendingIntent.getActivity(
                context, arguments.notificationId, launch,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        NotificationManagerCompat.from(context).notify(arguments.tag, arguments.notificationId, notification)
        return notification
    }

    fun setNotificationBuilder(builder: Any?) {
        notificationBuilder = builder
    }

    fun setIntentReceiver(receiver: Class<*>?) {
        intentReceiver = receiver
    }

    companion object {
        private val shared by lazy { PushManager() }

        /** The push manager of the old static API (UAirship.takeOff first). */
        @JvmStatic
        fun shared(): PushManager = shared

        /** Turns push on (old static API); it is only a stored setting here. */
        @JvmStatic
        fun enablePush() = shared.c.put(PUSH_ENABLED, true)

        /** Turns push off (old static API). */
        @JvmStatic
        fun disablePush() = shared.c.put(PUSH_ENABLED, false)

        private const val PUSH_ENABLED = "com.urbanairship.push.PUSH_ENABLED"

        /** The actions that open a url or a deep link when the notification is opened. */
        private val OPEN_ACTIONS = OpenExternalUrlAction.c + setOf("deep_link_action", "^d")

        const val E = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED"
        const val I = "com.urbanairship.push.PUSH_ENABLED_SETTINGS_MIGRATED"
        /** Settings key of the push delivery type the stored token belongs to. */
        const val F = "com.urbanairship.push.PUSH_DELIVERY_TYPE"
        /** Settings key of the stored push token. */
        const val H = "com.urbanairship.push.REGISTRATION_TOKEN_KEY"
    }
}
