package app.foreground

import java.time.Instant

/**
 * ForegroundTracker's listeners: [items] (also the lock the tracker adds under) and [process],
 * which tells each of them the time the app came to the foreground.
 */
class ForegroundListeners {
    val items = mutableListOf<ForegroundListener>()

    fun process(time: Instant) {
        // A copy, so a listener may register another while being told.
        val listeners = synchronized(items) { items.toList() }
        listeners.forEach { it.onForeground(time) }
    }
}
