// Stand-in for Airship's PushManager: keeps the notification provider the app sets; nothing is delivered.
package com.urbanairship.push

class PushManager {
    /** The notification provider that builds the app's notifications. */
    @JvmField
    var n: Any? = null
}
