/*
 * Reads a string field from a JSONObject, giving null when the key is missing, holds JSON null or
 * cannot be read.
 */
package com.dailymotion.player.android.sdk.utils

import org.json.JSONObject

/**
 * null-safe access to string value
 */
internal fun getStringOrNull(name: String, json: JSONObject): String? {
    if (!json.has(name)) return null
    if (json.isNull(name)) return null
    return try {
        json.getString(name)
    } catch (e: Exception) {
        null
    }
}
