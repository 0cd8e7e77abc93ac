// Stand-in for Adobe Experience Platform Mobile SDK (core): com.adobe.marketing.mobile.ExtensionApi
package com.adobe.marketing.mobile

/** Keeps the listeners an extension registers; MobileCore hands each dispatched event to the matching ones. */
class ExtensionApi {
    private val listeners = mutableListOf<Triple<String, String, ExtensionEventListener>>()

    fun registerEventListener(eventType: String, eventSource: String, listener: ExtensionEventListener) {
        synchronized(listeners) { listeners.add(Triple(eventType, eventSource, listener)) }
    }

    internal fun dispatch(event: Event) {
        val matching = synchronized(listeners) {
            listeners.filter { it.first.equals(event.type, true) && it.second.equals(event.source, true) }
        }
        matching.forEach { it.third.hear(event) }
    }
}
