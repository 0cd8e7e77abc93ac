/*
 * Subscribes the device to a non-empty Firebase Cloud Messaging topic and logs, rather than
 * throws, if the call fails.
 */
package com.evsanor.dravino.android.push

import com.google.firebase.messaging.FirebaseMessaging
import logging.AppLog

fun subscribeTo(topic: String) {
    if (topic.isNotEmpty()) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
        } catch (exception: Exception) {
            AppLog.logger.e(exception)
        }

    }
}
