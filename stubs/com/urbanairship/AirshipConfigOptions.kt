// Stand-in for Airship's AirshipConfigOptions: the app's Airship configuration (extended broadcasts off, no store URI).
package com.urbanairship

class AirshipConfigOptions {
    /** Whether the SDK broadcasts the channel-created intent to the app; off, as by default. */
    @JvmField
    val extendedBroadcastsEnabled: Boolean = false

    /** The store URI set in the configuration; none is set, so the platform's store is used. */
    val appStoreUri: android.net.Uri? = null

    /** Log levels (android.util.Log priorities) of the builder's development and production logging. */
    enum class a_2(val priority: Int) {
        DEBUG(android.util.Log.DEBUG),
        ERROR(android.util.Log.ERROR)
    }

    companion object {
        /** The options of the old static API, read from airshipconfig.properties; the defaults here. */
        @JvmStatic
        fun loadDefaultOptions(context: android.content.Context): AirshipConfigOptions = AirshipConfigOptions()
    }
}
