/*
 * Gson model pairing an android_version string with its block flag, read as a list via
 * ConfigBlockedVersionTypeToken.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class ConfigBlockedVersion(
    @SerializedName("android_version")
    val androidVersion: String,
    @SerializedName("block")
    val block: Boolean
)
