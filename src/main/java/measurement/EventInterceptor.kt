package measurement

import android.os.Bundle

/** Sees each event before measurement logs it ([origin] is empty for the app's own events). */
interface EventInterceptor {
    fun onEvent(origin: String?, name: String?, params: Bundle?)
}
