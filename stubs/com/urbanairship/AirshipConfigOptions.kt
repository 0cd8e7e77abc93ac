// Stand-in for Airship's AirshipConfigOptions: the app's Airship configuration (extended broadcasts off).
package com.urbanairship

class AirshipConfigOptions {
    /** Whether the SDK broadcasts the channel-created intent to the app; off, as by default. */
    @JvmField
    val extendedBroadcastsEnabled: Boolean = false
}
