/*
 * Holds nullable interstitial and sticky ad timing values that Gson maps from snake_case JSON
 * keys.
 */
package com.jalrevex.jalrevex.data.dto.edition

import com.google.gson.annotations.SerializedName

data class FrecAdDTO (
    @SerializedName("inter_initial_time")
    var interInitialTime: Int?,
    @SerializedName("inter_lapse_time")
    var interLapseTime: Int?,
    @SerializedName("sticky_suscribers_delay")
    var stickySuscribersDelay: Int?
)
