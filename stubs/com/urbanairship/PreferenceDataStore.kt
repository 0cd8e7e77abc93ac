// Stand-in for Airship's PreferenceDataStore (the Airship SDK is not served here): keeps the SDK's settings in memory for the process.
package com.urbanairship

class PreferenceDataStore {
    private val values = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    fun put(key: String, value: Boolean) {
        values[key] = value
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] ?: defaultValue
}
