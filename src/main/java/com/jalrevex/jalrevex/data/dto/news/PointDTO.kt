/*
 * Integer points for the local and visitante sides, the value type of ScoreboardDTO.puntos.
 */
package com.jalrevex.jalrevex.data.dto.news

data class PointDTO(
    val local: Int,
    val visitante: Int
)
