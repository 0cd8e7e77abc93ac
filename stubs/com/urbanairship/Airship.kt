// Stand-in for Airship's Airship (the Airship SDK is not served here): holds the one push manager and the one contact.
package com.urbanairship

import com.urbanairship.contacts.Contact
import com.urbanairship.push.PushManager

class Airship {
    companion object {
        private val pushManager = PushManager()

        /** The push manager. */
        @JvmStatic
        fun e(): PushManager = pushManager

        /** The device's contact. */
        @JvmStatic
        val contact = Contact()
    }
}
