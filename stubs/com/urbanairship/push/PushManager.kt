// Stand-in for Airship's PushManager: keeps the notification provider the app sets and the user's notification setting; nothing is delivered.
package com.urbanairship.push

import com.urbanairship.PreferenceDataStore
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

        const val E = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED"
        const val I = "com.urbanairship.push.PUSH_ENABLED_SETTINGS_MIGRATED"
        /** Settings key of the push delivery type the stored token belongs to. */
        const val F = "com.urbanairship.push.PUSH_DELIVERY_TYPE"
        /** Settings key of the stored push token. */
        const val H = "com.urbanairship.push.REGISTRATION_TOKEN_KEY"
    }
}
