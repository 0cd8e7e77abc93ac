/*
 * Process-wide registry of named CountingIdlingResource instances: register creates one per name
 * and keeps the existing one on repeats, and resource returns null for unknown names.
 */
package com.evsanor.dravino.android.radio.v2.util

import java.util.LinkedHashMap

object TestIdlingResources {

    const val RADIO = "radio"

    private val resources: MutableMap<String, CountingIdlingResource> =
        LinkedHashMap<String, CountingIdlingResource>()

    fun register(name: String) {
        if (!resources.containsKey(name)) {
            resources[name] = CountingIdlingResource(name)
        }
    }

    fun resource(name: String) = resources[name]

    fun unregister(name: String) {
        resources.remove(name)
    }

}
