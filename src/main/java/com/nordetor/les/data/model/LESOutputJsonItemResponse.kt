/*
 * Holds one item of a JSON feed as Gson reads it, as a single flat data class whose properties
 * cover every shape of item the feed can send. Gson fills each property from the JSON key named in
 * its SerializedName annotation, and leaves unfilled any property whose key is absent from a given
 * item. Most properties are nullable and default to null, so a consumer must null-check each field
 * it reads. Nested objects and lists are read into their own response classes. The teams under
 * localTeam and awayTeam are parsed by TeamTypeAdapterFactory instead of Gson's default list
 * handling.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.nordetor.les.data.retrofitadapter.TeamTypeAdapterFactory
import app.score.CurrentTeamScore
import sports.GroupSummary

/**
 * Keep stops code shrinking from removing or renaming this class and its properties, which Gson
 * finds by reflection when it reads JSON. Every constructor parameter has a default, so Kotlin
 * also generates a no-argument constructor that Gson can call, which puts the defaults in place
 * before any JSON values are written. A key that appears only on some items therefore comes out
 * null on the others, and localTeamResults and awayTeamResults come out as empty lists. A property
 * name can differ from its JSON key: authors is read from the key author. The key hightlight is
 * matched exactly as spelled, so any other spelling in the JSON is not read into that field. The
 * two TeamTypeAdapterFactory annotations apply only to localTeam and awayTeam.
 */
@Keep
data class LESOutputJsonItemResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("elementType") val elementType: String? = null,
    @SerializedName("date") val date: Long? = null,
    @SerializedName("pinned") val pinned: Boolean? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("author") val authors: List<AuthorResponse>? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("redZone") val redZone: Boolean? = null,
    @SerializedName("hightlight") val hightlight: Boolean? = null,
    @SerializedName("news") val news: List<NewsResponse>? = null,
    @SerializedName("quote") val quote: List<QuoteResponse>? = null,
    @SerializedName("elementId") val elementId: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("tiktokUrl") val tiktokUrl: String? = null,
    @SerializedName("tiktokId") val tiktokId: String? = null,
    @SerializedName("embed") val embed: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("selectedTeam") val selectedTeam: String? = null,
    @SerializedName("localId") val localId: String? = null,
    @JsonAdapter(TeamTypeAdapterFactory::class) @SerializedName("localTeam") val localTeam: List<GlobalInfoTeamResponse>? = null,
    @SerializedName("awayId") val awayId: String? = null,
    @JsonAdapter(TeamTypeAdapterFactory::class) @SerializedName("awayTeam") val awayTeam: List<GlobalInfoTeamResponse>? = null,
    @SerializedName("groupId") val groupId: Int? = null,
    @SerializedName("groupName") val groupName: String? = null,
    @SerializedName("logos") val logos: LogosResponse? = null,
    @SerializedName("stats") val stats: List<StatResponse>? = null,
    @SerializedName("currentTeamScore") val currentTeamScore: CurrentTeamScore? = null,
    @SerializedName("local")
    val local: TeamScoreResponse? = null,
    @SerializedName("away")
    val away: TeamScoreResponse? = null,
    @SerializedName("timer") val timer: String? = null,
    @SerializedName("team")
    val team: TeamResumResponse? = null,
    @SerializedName("results")
    val results: List<ResultGameResponse>? = null,
    @SerializedName("groups")
    val groups: List<GroupSummary>? = null,
    @SerializedName("src") val src: String? = null,
    @SerializedName("alt") val alt: String? = null,
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("photographer") val photographer: String? = null,
    @SerializedName("agency") val agency: String? = null,
    @SerializedName("carousel") val carousel: List<ImageItemResponse>? = null,
    @SerializedName("videoId") val videoId: String? = null,
    @SerializedName("showAds") val showAds: Boolean? = null,
    @SerializedName("tags") val tags: String? = null,
    @SerializedName("accountId") val accountId: String? = null,
    @SerializedName("videoPlayerConfigId") val videoPlayerConfigId: Int? = null,
    @SerializedName("adUnitEdition") val adUnitEdition: String? = null,
    @SerializedName("accountNameId") val accountNameId: String? = null,
    @SerializedName("playerId") val playerId: Int? = null,
    @SerializedName("autoplay") val autoplay: Boolean? = null,
    @SerializedName("mute") val mute: Boolean? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("dev") val dev: Boolean? = null,
    @SerializedName("station") val station: MediatecaDataResponse? = null,
    @SerializedName("program") val program: MediatecaDataResponse? = null,
    @SerializedName("section") val section: MediatecaDataResponse? = null,
    @SerializedName("audioId") val audioId: String? = null,
    @SerializedName("leaders") val leaders: List<LeaderItemResponse>? = null,
    @SerializedName("localTeamData") val localTeamData: TeamResumResponse? = null,
    @SerializedName("localTeamResults") val localTeamResults: List<ResultGameResponse> = listOf(),
    @SerializedName("awayTeamData") val awayTeamData: TeamResumResponse? = null,
    @SerializedName("awayTeamResults") val awayTeamResults: List<ResultGameResponse> = ArrayList(),
    @SerializedName("asker") val asker: String? = null,
    @SerializedName("ask") val ask: String? = null,
    @SerializedName("answer") val answer: String? = null,
)
