// Stand-in for firebase-sessions' SessionConfigs (firebase-sessions is not served here): the cached session settings; all unset.
package com.google.firebase.sessions.settings

data class SessionConfigs(
    val sessionsEnabled: Boolean? = null,
    val sessionSamplingRate: Double? = null,
    val sessionTimeoutSeconds: Int? = null,
    val cacheDurationSeconds: Int? = null,
    val cacheUpdatedTimeSeconds: Long? = null,
)
