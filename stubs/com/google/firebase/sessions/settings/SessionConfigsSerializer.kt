// Stand-in for firebase-sessions' SessionConfigsSerializer (firebase-sessions is not served here): only its default value, what a corrupt store is replaced with.
package com.google.firebase.sessions.settings

object SessionConfigsSerializer {
    /** The settings of an empty store: nothing cached. */
    val defaultValue: SessionConfigs = SessionConfigs()
}
