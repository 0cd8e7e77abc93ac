/*
 * Gson model of a match scoreboard; SerializedName maps underscored or hyphenated JSON keys onto
 * camelCase properties. local and visitante are nullable vars so ScoreDeserializer can fill or
 * replace them after the first parse.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.annotations.SerializedName

data class ScoreboardDTO(
    val deporte: SportDTO,
    val competicion: CompetitionDTO,
    @SerializedName("info_partido")
    val infoPartido: MatchInfoDTO?,
    var local: TeamDTO?,
    var visitante: TeamDTO?,
    @SerializedName("resumen_goles")
    val resumenGoles: List<GoalsSummaryDTO>?,
    val localizacion: MatchLocationDTO,
    @SerializedName("noticias_relacionadas")
    val noticiasRelacionadas: List<MatchRelatedNewsDTO>,
    val estado: Int,
    @SerializedName("max-partes")
    val maxPartes: Int,
    val fase: String,
    val fecha: Long,
    val equipos: TeamsDTO,
    val puntos: Map<String, PointDTO>,
    val servicio: String
)
