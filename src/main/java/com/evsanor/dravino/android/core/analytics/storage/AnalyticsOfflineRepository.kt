package com.evsanor.dravino.android.core.analytics.storage

/**
 * This repository can save raw payload generated in some format for storing analytics events offline.
 */
internal class AnalyticsOfflineRepository (
    private val adapterAnalyticsOffline: AnalyticsOfflineSQLiteDbAdapter
) {
    /**
     * Get stored payloads for a provided key and remove them from the storage
     *
     * @param key Unique key for payload
     *
     * @return Stored payloads for a provided key or empty list
     */
    fun pull(key: String): List<String> {
        val result = adapterAnalyticsOffline[key]
        // The delete runs only when rows were read, so an unknown key costs one query.
        if (result.isNotEmpty()) {
            adapterAnalyticsOffline.delete(key)
        }
        return result
    }

    /**
     * Save raw payload generated in some format for a provided key
     *
     * @param key Key for payload
     */
    fun push(key: String, payload: String) {
        // Each push adds a row, so pushing the same payload twice stores it twice.
        adapterAnalyticsOffline.insert(key, payload)
    }
}
