/*
 * Reads a string field as null when it is absent, JSON null or unreadable, instead of throwing.
 */
package com.dailymotion.player.android.sdk.ads.utils

import org.json.JSONObject

internal fun JSONObject.optStringOrNull(name: String): String? {
    if (!this.has(name)) return null
    if (this.isNull(name)) return null

    return try {
        this.getString(name)
    } catch (e: Exception) {
        null
    }
}
