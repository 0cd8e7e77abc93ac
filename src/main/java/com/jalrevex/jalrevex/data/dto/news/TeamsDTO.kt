/*
 * Pairs the local and visiting teams, read from snake_case JSON keys through Gson.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.annotations.SerializedName

data class TeamsDTO(
    @SerializedName("caracter_local")
    val caracterLocal: TeamDTO,
    @SerializedName("caracter_visitante")
    val caracterVisitante: TeamDTO
)
