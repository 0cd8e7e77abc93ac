// Stand-in for Airship's Contact (the Airship SDK is not served here): the device's contact; nothing identifies a named user, so a reset leaves the anonymous contact as it is.
package com.urbanairship.contacts

class Contact {
    /** Starts a new anonymous contact; there is no named user or server to tell. */
    fun reset() {}
}
