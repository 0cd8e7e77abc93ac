package com.evsanor.dravino.android.core.configuration

/**
 * Holds the device configuration JSON read at start: the bundled asset and, when remote
 * configuration is allowed, the copy in the app's private files.
 */
class Configuration {
    companion object {
        var appDeviceConfigurationJson: String? = null
        var appNugetDeviceConfigurationJson: String? = null
    }
}
