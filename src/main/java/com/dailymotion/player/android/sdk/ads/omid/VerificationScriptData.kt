/*
 * Holds one verification script's URL, vendor key and parameters, each possibly null.
 */
package com.dailymotion.player.android.sdk.ads.omid

internal data class VerificationScriptData(
    val url: String?,
    val vendorKey: String?,
    val parameters: String?
)
