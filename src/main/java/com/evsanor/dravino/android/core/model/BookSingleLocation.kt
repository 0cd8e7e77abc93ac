/*
 * Converts a reading position between the SDK's Locator and a flat record that Gson can serialize,
 * so the position can be stored or sent as JSON along with the device model. toLocator goes one
 * way and fromLocator goes the other.
 */
package com.evsanor.dravino.android.core.model

import android.os.Build
import com.google.gson.annotations.SerializedName
import io.flowpub.androidsdk.publication.Location
import io.flowpub.androidsdk.publication.Locator

data class BookSingleLocation(
    @SerializedName("href")
    val href: String,
    @SerializedName("partialCfi")
    val partialCfi: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("relativePosition")
    val relativePosition: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("deviceName")
    val deviceName: String
) {
    fun toLocator() = Locator(
        href = href,
        type = type,
        locations = Location(
            position = position,
            relativePosition = relativePosition,
            partialCfi = partialCfi
        )
    )

    companion object {
        // Null SDK fields become 0 or empty strings, and deviceName always comes from the current
        // device rather than from the locator.
        fun fromLocator(locator: Locator) = BookSingleLocation(
            href = locator.href,
            type = locator.type ?: "",
            position = locator.locations?.position ?: 0,
            relativePosition = locator.locations?.relativePosition ?: 0,
            partialCfi = locator.locations?.partialCfi ?: "",
            deviceName = Build.MODEL
        )
    }
}
