package app.measurement

import android.os.Bundle

/** Takes an analytics event of one app: its name and parameters. */
interface EventListener {
    fun logEvent(appId: String?, eventName: String?, params: Bundle?)
}
