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

    companion object {
        const val E = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED"
        const val I = "com.urbanairship.push.PUSH_ENABLED_SETTINGS_MIGRATED"
        /** Settings key of the push delivery type the stored token belongs to. */
        const val F = "com.urbanairship.push.PUSH_DELIVERY_TYPE"
        /** Settings key of the stored push token. */
        const val H = "com.urbanairship.push.REGISTRATION_TOKEN_KEY"
    }
}
