/*
 * Holds one goal entry parsed by Gson: two integer counts and four strings, with the snake_case
 * JSON keys mapped via SerializedName.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.annotations.SerializedName

data class GoalsSummaryDTO(
    @SerializedName("goles_local")
    val golesLocal: Int,

    @SerializedName("goles_visitante")
    val golesVisitante: Int,

    val jug: String,

    @SerializedName("jug_enlace_ficha")
    val jugEnlaceFicha: String,

    val marca: String,

    val min: String
)
