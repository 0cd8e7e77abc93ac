// Stand-in for Airship's Airship (the Airship SDK is not served here): holds the one push manager, the one channel and the one contact.
package com.urbanairship

import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.push.PushManager

class Airship {
    companion object {
        private val pushManager = PushManager()
        private val channel = AirshipChannel()

        /** The device channel. */
        @JvmStatic
        fun b(): AirshipChannel = channel

        /** The push manager. */
        @JvmStatic
        fun e(): PushManager = pushManager

        /** The device's contact. */
        @JvmStatic
        val contact = Contact()
    }
}
