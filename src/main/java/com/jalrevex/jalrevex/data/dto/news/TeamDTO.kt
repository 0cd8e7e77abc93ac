/*
 * Holds one team's details and an optional, reassignable score, mapped from JSON by Gson.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.annotations.SerializedName

data class TeamDTO(
    val abreviatura: String,
    @SerializedName("codigo_coi")
    val codigoCoi: String,
    @SerializedName("es_seleccion")
    val esSeleccion: Boolean,
    val escudo: String,
    val id: String,
    val link: String,
    val nombre: String,
    var puntuacion: ScoreDTO?
)
