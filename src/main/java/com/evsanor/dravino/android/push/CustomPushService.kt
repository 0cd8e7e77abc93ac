package com.evsanor.dravino.android.push

import com.google.firebase.messaging.RemoteMessage

/**
 * A push handler registered with GcmListener.registerService: it gets each new token, and each
 * message first; returning true from onMessageReceived consumes the message.
 */
interface CustomPushService {
    fun onNewToken(token: String)

    fun onMessageReceived(message: RemoteMessage): Boolean
}
