// Stand-in for Airship's AirshipConfigOptions: the app's Airship configuration (extended broadcasts off, no store URI).
package com.urbanairship

class AirshipConfigOptions {
    /** Whether the SDK broadcasts the channel-created intent to the app; off, as by default. */
    @JvmField
    val extendedBroadcastsEnabled: Boolean = false

    /** The store URI set in the configuration; none is set, so the platform's store is used. */
    val appStoreUri: android.net.Uri? = null

    companion object {
        /** The options of the old static API, read from airshipconfig.properties; the defaults here. */
        @JvmStatic
        fun loadDefaultOptions(context: android.content.Context): AirshipConfigOptions = AirshipConfigOptions()
    }
}
