/*
 * Holds a paywall setup read through Gson, with SerializedName mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

data class PaywallConfig(
    val model: String,
    val active: Boolean,
    @SerializedName("custom_properties")
    val customProperties: CustomProperties,
    val sections: List<Section>
) {
    /**
     * countNotification falls back to -1 when a Kotlin caller leaves it out.
     */
    data class CustomProperties(
        val count: Int,
        @SerializedName(value = "count_notification")
        val countNotification: Int = -1
    )

    data class Section(
        val site: String = "",
        val section: String = ""
    )
}
