// Stand-in for Airship's com.urbanairship.analytics.Analytics (the Airship SDK is not served here): the session id its new-session log message reads.
package com.urbanairship.analytics

import java.util.UUID

class Analytics {
    /** The current app session's id; Airship starts a new one each time the app comes to the foreground. */
    val sessionId: String = UUID.randomUUID().toString()
}
