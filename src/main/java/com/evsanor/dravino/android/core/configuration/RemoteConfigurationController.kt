package com.evsanor.dravino.android.core.configuration

object RemoteConfigurationController {
    /** Whether a configuration file in the app's private files may override the bundled one. */
    const val IS_REMOTE_ALLOWED = true
}
