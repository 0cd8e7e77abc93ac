/*
 * Holds Runnables per key in a stack. runEvents drains a key's events newest first. The emptied
 * deque stays mapped for later adds, while removeEvent drops the events without running them.
 */
package com.evsanor.dravino.android.utils.misc

import java.util.ArrayDeque

class FusedEventDispatcher {
    private val fusedEvents = HashMap<Any, ArrayDeque<Runnable>>()


    fun addEvent(key: Any, event: Runnable) {
        val events = fusedEvents[key] ?: ArrayDeque()
        events.push(event)
        fusedEvents[key] = events
    }

    fun removeEvent(key: Any) {
        fusedEvents.remove(key)
    }

    fun runEvents(key: Any) {
        fusedEvents[key]?.let { events ->
            while (events.isNotEmpty()) {
                events.pop().run()
            }
        }
    }

}
