/*
 * Models the JSON body of a match scoreboard reply, which Gson maps onto Kotlin properties through
 * each @SerializedName key rather than the property name. ScoreboardResponse is the root, and its
 * nested classes describe the sub-objects it holds: sport and competition names, match status,
 * both teams with their scores, goals, venue, related news and keyed points. Team data sits in the
 * nullable local and visitor fields and again inside teams, all as TeamResponse with a
 * ScoreResponse. Renaming a Kotlin property is harmless, but changing a key string changes which
 * JSON field is read.
 */
package com.jalrevex.common_functions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreboardResponse(
    @SerializedName("deporte")
    val sport: NameResponse,
    @SerializedName("competicion")
    val competition: NameResponse,
    @SerializedName("info_partido")
    val matchInfo: MatchInfoResponse?,
    @SerializedName("local")
    var local: TeamResponse?,
    @SerializedName("visitante")
    var visitor: TeamResponse?,
    @SerializedName("resumen_goles")
    val goals: List<GoalsSummaryResponse>?,
    @SerializedName("localizacion")
    val location: MatchLocationResponse,
    @SerializedName("noticias_relacionadas")
    val relatedNews: List<MatchRelatedNewsResponse>,
    @SerializedName("estado")
    val state: Int,
    @SerializedName("max-partes")
    val maxParts: Int,
    @SerializedName("fase")
    val stage: String,
    @SerializedName("fecha")
    val date: Long,
    @SerializedName("equipos")
    val teams: TeamsResponse,
    @SerializedName("puntos")
    val points: Map<String, PointResponse>,
    @SerializedName("servicio")
    val service: String,
) : BaseNetworkApiResponse() {

    /**
     * One entry per goal in resumen_goles; both goal counts are read as integers, while the minute
     * stays a string.
     */
    data class GoalsSummaryResponse(
        @SerializedName("goles_local")
        val localGoals: Int,
        @SerializedName("goles_visitante")
        val visitorGoals: Int,
        @SerializedName("jug")
        val player: String,
        @SerializedName("jug_enlace_ficha")
        val playerCard: String,
        @SerializedName("marca")
        val scorer: String,
        @SerializedName("min")
        val minute: String,
    )

    /**
     * minute is an Int while min_parte and seg_parte stay strings, so comparing them needs parsing
     * first.
     */
    data class MatchInfoResponse(
        @SerializedName("estado")
        val state: Int,
        @SerializedName("jornada")
        val journey: String,
        @SerializedName("minuto")
        val minute: Int,
        @SerializedName("parte")
        val part: String,
        @SerializedName("min_parte")
        val minutePart: String,
        @SerializedName("seg_parte")
        val secondPart: String,
    )

    /**
     * date here is an Int, unlike the Long date on the root, so the two cannot be assigned to each
     * other directly.
     */
    data class MatchLocationResponse(
        @SerializedName("estadio")
        val stadium: String,
        @SerializedName("fecha")
        val date: Int
    )

    data class MatchRelatedNewsResponse(
        @SerializedName("tipo")
        val type: String,
        @SerializedName("prioridad")
        val priority: Int,
        @SerializedName("enlace")
        val link: String,
        @SerializedName("edicion")
        val edition: String,
    )
    /**
     * Shared by sport and competition, pairing the display name with its normalized form.
     */
    data class NameResponse(
        @SerializedName("nombre")
        val name: String,
        @SerializedName("normalizado")
        val normalizedName: String,
    )

    /**
     * Value type of the points map, holding one integer per side under each map key.
     */
    data class PointResponse(
        @SerializedName("local")
        val local: Int,
        @SerializedName("visitante")
        val visitor: Int,
    )

    /**
     * goals, penalties and total are integers, while the five period fields c1 to c5 are kept as
     * strings.
     */
    data class ScoreResponse(
        @SerializedName("goles")
        val goals: Int,
        @SerializedName("penalties")
        val penalties: Int,
        @SerializedName("total")
        val total: Int,
        @SerializedName("c1")
        val firstQuarter: String,
        @SerializedName("c2")
        val secondQuarter: String,
        @SerializedName("c3")
        val thirdQuarter: String,
        @SerializedName("c4")
        val fourthQuarter: String,
        @SerializedName("c5")
        val fifthQuarter: String,
    )

    /**
     * score is a var, so the nested ScoreResponse can be replaced on an existing team object.
     */
    data class TeamResponse(
        @SerializedName("abreviatura")
        val abbreviation: String,
        @SerializedName("codigo_coi")
        val coiCode: String,
        @SerializedName("es_seleccion")
        val isCountry: Boolean,
        @SerializedName("escudo")
        val badge: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("link")
        val link: String,
        @SerializedName("nombre")
        val name: String,
        @SerializedName("puntuacion")
        var score: ScoreResponse,
    )

    /**
     * Reads the two teams from caracter_local and caracter_visitante, keys separate from the
     * root's local and visitante.
     */
    data class TeamsResponse(
        @SerializedName("caracter_local")
        val localTeam: TeamResponse,
        @SerializedName("caracter_visitante")
        val visitorTeam: TeamResponse,
    )
}
