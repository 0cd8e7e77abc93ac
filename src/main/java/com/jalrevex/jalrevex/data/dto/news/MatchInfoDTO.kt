/*
 * Match status model parsed by Gson; only min_parte and seg_parte need explicit JSON key mapping.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.annotations.SerializedName

data class MatchInfoDTO(
    val estado: String,

    val jornada: String,

    val minuto: Int,

    val parte: String,

    @SerializedName("min_parte")
    val minParte: String,

    @SerializedName("seg_parte")
    val segParte: String
)
