// Stand-in for Airship's NotificationChannelRegistry (the Airship SDK is not served here): keeps the channels the app creates (obfuscated a = createNotificationChannel); none reaches the system.
package com.urbanairship.push.notifications

class NotificationChannelRegistry {
    private val channels = java.util.concurrent.ConcurrentHashMap<String, l10.k>()

    /** Creates (here: records) the notification channel. */
    fun a(channel: l10.k) {
        channels[channel.id] = channel
    }
}
