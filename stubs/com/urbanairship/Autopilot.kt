// Stand-in for Airship's Autopilot (the Airship SDK is not served here; obfuscated a = create the config options, b = Airship is ready): nothing calls them, as no Airship takes off here.
package com.urbanairship

import android.app.Application
import android.content.Context

open class Autopilot {
    /** The Airship configuration for the application (createAirshipConfigOptions). */
    open fun a(application: Application): AirshipConfigOptions? = null

    /** Called once Airship is ready (onAirshipReady). */
    open fun b(context: Context) {}
}
