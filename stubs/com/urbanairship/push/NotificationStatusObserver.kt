// Stand-in for Airship's push notification status observer (the Airship SDK is not served here): holds whether the user has notifications on, as the push manager's settings say.
package com.urbanairship.push

class NotificationStatusObserver(private val pushManager: PushManager) {
    @Volatile
    var userNotificationsEnabled = false
        private set

    /** Reads the status again from the push manager's settings. */
    fun j() {
        userNotificationsEnabled = pushManager.i()
    }
}
