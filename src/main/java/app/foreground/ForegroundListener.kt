package app.foreground

import java.time.Instant

/** Told when the app comes to the foreground (its first started activity after the background). */
fun interface ForegroundListener {
    fun onForeground(time: Instant)
}
