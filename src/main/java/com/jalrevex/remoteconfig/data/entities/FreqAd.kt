/*
 * Holds four ad timing values read from JSON, with snake_case keys mapped to camelCase properties.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * The fields are mutable, with defaults of 0, 600 (10 * 60), 120 and 120.
 */
data class FreqAd(
    @SerializedName("inter_initial_time")
    var interInitialTime: Int = 0,
    @SerializedName("inter_lapse_time")
    var interLapseTime: Int = 10 * 60,
    @SerializedName("sticky_suscribers_delay")
    var stickySuscribersDelay: Int = 2 * 60,
    @SerializedName("sticky_expres_delay")
    var stickyExpresDelay: Int = 2 * 60
)
