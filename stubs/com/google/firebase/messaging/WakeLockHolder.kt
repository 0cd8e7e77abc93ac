// Stand-in for Firebase Messaging's WakeLockHolder (firebase-messaging is not on the class path): starts the messaging service; no wake lock is held.
package com.google.firebase.messaging

import android.content.ComponentName
import android.content.Context
import android.content.Intent

object WakeLockHolder {
    /** Starts the service [intent] names; null when no service matched. */
    @JvmStatic
    fun startWakefulService(context: Context, intent: Intent): ComponentName? = context.startService(intent)
}
