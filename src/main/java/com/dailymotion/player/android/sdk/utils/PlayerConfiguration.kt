package com.dailymotion.player.android.sdk.utils

/**
 * A configuration of a player instance
 */
data class PlayerConfiguration(
    val playerId: String?,
    val enableAdsControls: Boolean?,
)
