// Stand-in for Airship's PushManager: keeps the notification provider the app sets and the user's notification setting; nothing is delivered.
package com.urbanairship.push

import com.urbanairship.PreferenceDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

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

    companion object {
        const val E = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED"
        const val I = "com.urbanairship.push.PUSH_ENABLED_SETTINGS_MIGRATED"
    }
}
