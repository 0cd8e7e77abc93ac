// Stand-in for Airship's PreferenceDataStore (the Airship SDK is not served here): keeps the SDK's settings in memory for the process.
package com.urbanairship

class PreferenceDataStore {
    private val values = java.util.concurrent.ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Boolean) {
        values[key] = value
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as Boolean? ?: defaultValue

    fun put(key: String, value: String) {
        values[key] = value
    }

    /** The stored value, or null when none is stored. */
    fun get(key: String): Any? = values[key]
}
