// Stand-in for Airship's Contact (the Airship SDK is not served here): the device's contact, anonymous until a named user is identified; a reset drops the named user again. No server is told.
package com.urbanairship.contacts

class Contact {
    /** The named user this contact was identified as, or null while anonymous. */
    private var namedUserId: String? = null

    /** Identifies the contact as the named user [namedUserId]. */
    fun identify(namedUserId: String) {
        this.namedUserId = namedUserId
    }

    /** Starts a new anonymous contact. */
    fun reset() {
        namedUserId = null
    }
}
