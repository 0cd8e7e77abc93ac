// Stand-in for Airship's AirshipConfigOptions: the app's Airship configuration; only appStoreUri is read here.
package com.urbanairship

class AirshipConfigOptions {
    /** The store URI set in the configuration; none is set, so the platform's store is used. */
    val appStoreUri: android.net.Uri? = null
}
