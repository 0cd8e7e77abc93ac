// Stand-in for Airship's Airship (the Airship SDK is not served here): holds the one push manager.
package com.urbanairship

import com.urbanairship.push.PushManager

class Airship {
    companion object {
        private val pushManager = PushManager()

        /** The push manager. */
        @JvmStatic
        fun e(): PushManager = pushManager
    }
}
