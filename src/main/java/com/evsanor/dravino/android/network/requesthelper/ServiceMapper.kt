/*
 * Maps environment keys to base URLs and remembers which one is active, persisting the choice in
 * shared preferences. A single instance is shared through getInstance, and the URLs passed on
 * later calls are ignored once it exists. When debug mode is on, the saved key is restored at
 * construction.
 */
package com.evsanor.dravino.android.network.requesthelper

import android.content.SharedPreferences


class ServiceMapper private constructor(
        productionUrl: String,
        dqUrl: String,
        qaUrl: String,
        devUserUrl: String,
        private val sharedPreferences: SharedPreferences
) {
    /**
     * Starts as the production key and changes only through setCurrentService or the debug restore
     * in init.
     */
    var serviceKey = "Productive"

    private val serviceList = mapOf(
            "Productive" to productionUrl,
            "test/dq" to dqUrl,
            "test/devuser" to devUserUrl,
            "test/qa" to qaUrl
    )

    init {
        if (sharedPreferences.getBoolean("debug_mode", false)) {
            val currentServiceKey = sharedPreferences.getString("debug_mode.server_mode", "Productive")
            if (currentServiceKey != null) {
                setCurrentService(currentServiceKey)
            }
        }
    }

    fun getService(): String {
        // An unknown key, e.g. one saved by an older setting, yields an empty string rather than
        // null.
        return serviceList[serviceKey] ?: ""
    }

    fun setCurrentService(key: String) {
        serviceKey = key
        // Writes asynchronously, so the new key is active in memory at once but stored later.
        sharedPreferences.edit().putString("debug_mode.server_mode", key).apply()
    }

    companion object {
        @Volatile
        private var instance: ServiceMapper? = null

        fun getInstance(
                productionUrl: String,
                dqUrl: String,
                qaUrl: String,
                devUserUrl: String,
                sharedPreferences: SharedPreferences
        ): ServiceMapper {
            // Checked twice, outside and inside the lock, so concurrent first calls still create
            // only one instance.
            return instance ?: synchronized(this) {
                instance ?: ServiceMapper(productionUrl, dqUrl, qaUrl, devUserUrl, sharedPreferences).also {
                    instance = it
                }
            }
        }
    }
}
