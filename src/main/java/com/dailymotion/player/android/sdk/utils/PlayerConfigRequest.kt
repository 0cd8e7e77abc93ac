/*
 * Carries the player id and the field names to request, and maps the fetched JSON into a
 * PlayerConfiguration.
 */
package com.dailymotion.player.android.sdk.utils

import org.json.JSONObject

/**
 * The properties required for retrieving the configuration of a player instance
 */
class PlayerConfigRequest(
    val playerId: String?,
    val requestedFields: List<String>,
) {
    companion object {
        fun toPlayerConfiguration(
            request: PlayerConfigRequest,
            json: JSONObject,
        ): PlayerConfiguration {
            // Only enable_ads_controls is read; if absent it stays null, and a value getBoolean
            // cannot coerce throws JSONException, which the fetcher catches.
            return PlayerConfiguration(
                playerId = request.playerId,
                enableAdsControls = if (json.has("enable_ads_controls")) json.getBoolean("enable_ads_controls") else null,
            )
        }
    }
}
