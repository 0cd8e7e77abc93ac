/*
 * Maps values for many unrelated call sites through one function type. invoke switches on the
 * selector fixed at construction and casts its untyped argument to the type that branch expects,
 * so a non-null argument of another type throws ClassCastException. Several branches turn a
 * network response into a business model and return null for a null response. Others act as
 * predicates, key builders, view factories or effects on Compose semantics and fragment
 * transactions. The instance holds nothing but the selector, and the companion exposes the
 * selector-5 branch under a typed function signature.
 */
package app.mappers

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.datastore.core.CorruptionException
import androidx.fragment.app.FragmentTransaction
import com.jalrevex.jalrevex.domains.tags.AuthorInfo
import app.content.model2.BasketballPeriod
import app.content.model2.MatchStatus
import app.content.model2.ScoreboardBusiness
import app.content.model2.SoccerPeriod
import app.content.model2.Sport
import app.content.model2.TennisSet
import app.disqus.DisqusDetailBusiness
import app.disqus.DisqusSignBusiness
import app.mapper.ScoreboardMapper
import app.mapper.ScoreboardMapper.getScores
import app.mapper.ScoreboardMapper.toTeam
import app.playback.AudioMetadata
import json.JsonSupport as GsonProvider
import audio.AudioDetailsMapper
import com.jalrevex.common_functions.data.network.entities.response.DisqusDetailResponse
import com.jalrevex.common_functions.data.network.entities.response.DisqusSignResponse
import com.jalrevex.common_functions.data.network.entities.response.ScoreboardResponse
import com.jalrevex.common_functions.data.network.entities.response.author.AuthorInfoResponse
import com.jalrevex.common_functions.data.network.entities.response.media.AudioDetailsResponse
import com.jalrevex.common_functions.data.network.entities.response.media.VideoDetailsResponse
import com.jalrevex.common_functions.domain.entities.NotificationSettings
import com.evsanor.dravino.android.core.utils.fullscreen
import data.business.MediaProvider
import data.business.ReelItemBusiness
import data.business.ReelsBusiness
import data.business.VideoDetailBusiness
import java.time.OffsetDateTime
import androidx.compose.ui.semantics.invisibleToUser
import sorting.Sort
import sorting.SortDirection
import sorting.Stage
import app.content.model2.Edition as EditionAccess
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsConfiguration

/**
 * Single function object that runs one of several mapping lambdas, chosen by [selector].
 */
class ResponseMapper(val selector: Int) : (Any?) -> Any? {

    /**
     * Every branch returns directly, so none falls through. Any selector outside 0..28, negative
     * ones included, reaches the else branch.
     */
    override fun invoke(value: Any?): Any? {
        when (selector) {
            // Selector 0 passes the public key and auth through unchanged, or yields null for a
            // null response.
            0 -> {
                val response = value as DisqusSignResponse?
                return response?.let {
                    DisqusSignBusiness(it.pubKey, it.auth)
                }
            }
            1 -> {
                val response = value as DisqusDetailResponse?
                return response?.let {
                    // Selector 1 flattens the nested response object into its code, id and posts.
                    DisqusDetailBusiness(it.code, it.response.id, it.response.posts)
                }
            }
            2 -> {
                val response = value as ScoreboardResponse?
                val scoreBoard = response?.let {
                    // The sport is matched on normalizedName. A name with no matching entry gives
                    // Sport.UNKNOWN, which later gives empty score lists and a status looked up in
                    // MatchStatus alone.
                    val sport =
                        Sport.entries.find { it1 -> it1.normalizedName == response.sport.normalizedName } ?: Sport.UNKNOWN

                    // Tennis reports its state at the top level, while every other sport reads it
                    // from matchInfo, so a missing matchInfo leaves the state null.
                    val sportState = if (sport == Sport.TENNIS) response.state else response.matchInfo?.state
                    // Sport-specific period first, generic match status as fallback
                    val status = when (sport) {
                        Sport.SOCCER -> SoccerPeriod.entries.firstOrNull { it.code == sportState }
                        Sport.BASKET -> BasketballPeriod.entries.firstOrNull { it.code == sportState }
                        Sport.TENNIS -> TennisSet.entries.firstOrNull { it.code == sportState }
                        else -> null
                    } ?: MatchStatus.entries.firstOrNull {
                        it.code == sportState
                    } ?: MatchStatus.UNKNOWN

                    // For tennis each entry in points is one set, split into parallel local and
                    // visitor lists. For example, sets of 6–4 and 3–6 give ([6, 3], [4, 6]).
                    val scores: Pair<List<Int?>, List<Int?>> = when (sport) {
                        Sport.TENNIS -> {
                            response.points.values.map {
                                it.local
                            } to response.points.values.map {
                                it.visitor
                            }
                        }
                        Sport.SOCCER -> {
                            response.local.getScores() to
                                    response.visitor.getScores()
                        }
                        // Basketball carries only a total, so each side gets a one-element list,
                        // or an empty list when the team or its score is missing.
                        Sport.BASKET -> {
                            listOfNotNull<Int>(
                                response.local?.score?.total
                            ) to listOfNotNull<Int>(
                                response.visitor?.score?.total
                            )
                        }
                        else -> listOf<Int?>() to listOf<Int?>()
                    }
                    // The winner flag compares service with the literal side tags, so any other
                    // value, null included, marks neither team as winner. A side falls back to
                    // teams.localTeam or teams.visitorTeam when its top-level entry is null, and a
                    // missing goals list gives no goal scorers.
                    val mappedScores =
                        ScoreboardBusiness(
                            sport = sport,
                            competitionName =  response.competition.name,
                            round =  if (sport == Sport.TENNIS) response.stage else response.matchInfo?.journey
                            ?: "",
                            status = status,
                            local = (response.local
                                    ?: response.teams.localTeam).toTeam(
                                scores =     scores.first,
                                isWinner =    response.service == "local",
                                goalScorers =    response.goals
                                    ?.let { goals ->
                                        ScoreboardMapper.getGoalScorers("local", goals)
                                    } ?: listOf()
                            ),
                            visitor =  (response.visitor
                                    ?: response.teams.visitorTeam).toTeam(
                                scores =     scores.second,
                                isWinner = response.service == "visitante",
                                goalScorers = response.goals
                                    ?.let { goals ->
                                        ScoreboardMapper.getGoalScorers("visitante", goals)
                                    } ?: listOf()
                            ),
                            maxSets = response.maxParts
                        )

                    mappedScores
                }
                return scoreBoard
            }
            3 -> {
                // The cast is non-nullable, so a null argument throws here before anything is
                // logged.
                val exception = value as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
                // The settings with no value set (firebase-sessions' SessionConfigs, internal to the
                // library: built by reflection).
                return Class.forName("com.google.firebase.sessions.settings.SessionConfigs")
                    .getConstructor(
                        java.lang.Boolean::class.java, java.lang.Double::class.java, java.lang.Integer::class.java,
                        java.lang.Integer::class.java, java.lang.Long::class.java
                    )
                    .newInstance(null, null, null, null, null)
            }
            4 -> {
                val response = value as AuthorInfoResponse?
                return response?.let {
                    // Null text fields become empty strings. status is true only when it is
                    // exactly true, so a null status counts as inactive.
                    AuthorInfo(
                        id = it.id.orEmpty(),
                        firstName = it.firstName.orEmpty(),
                        lastName = it.lastName.orEmpty(),
                        byline = it.byline.orEmpty(),
                        image = it.image.orEmpty(),
                        bio = it.bio.orEmpty(),
                        website = it.personalWebsite.orEmpty(),
                        twitter = it.twitter.orEmpty(),
                        status = it.status == true
                    )
                }
            }
            5 -> {
                // Selector 5 returns the reel's url exactly as stored.
                value as ReelItemBusiness
                return value.reelUrl
            }
            6 -> {
                value as Map.Entry<*, *>
                val key = value.key as String
                // The match is case-sensitive and may sit anywhere in the key, so a key with a
                // prefix or suffix around the marker still counts.
                return key.contains("notifications_settings_preference_v2", false)
            }
            7 -> {
                value as Map.Entry<*, *>

                // Keeps everything after the first underscore. For example, "x_es_a" gives "es_a",
                // while a key with no underscore gives an empty part, which makes this branch
                // return null.
                val keyPart = (value.key as String).substringAfter('_', "")
                val jsonValue = value.value

                if (keyPart.isNotEmpty() && jsonValue != null) {

                    val gson by GsonProvider.gson

                    val defaultSettings = NotificationSettings()

                    // A value that is not a String becomes null here and so ends at the defaults
                    // below.
                    val json = runCatching {
                        (jsonValue as? String)
                    }.getOrNull()

                    // Unparseable or missing JSON falls back to the default settings
                    val editionSettings = runCatching {
                        json?.let {
                            // When parsing yields null, the elvis after getOrElse also substitutes
                            // the defaults.
                            gson.fromJson(it, NotificationSettings::class.java)
                        }
                    }.getOrElse { defaultSettings } ?: defaultSettings

                    // The register and unregister collections are copied into new mutable sets, so
                    // changing the Edition's sets leaves the parsed settings untouched.
                    return keyPart to EditionAccess(
                        allowed = editionSettings.enabled,
                        enabled = editionSettings.register.toMutableSet(),
                        disabled = editionSettings.unregister.toMutableSet()
                    )
                }
                return null
            }
            8 -> {
                value as Stage
                return value.label()
            }
            9 -> {
                // NewspaperView.openImageGallery's transition (its lambda's body): the gallery opens full screen.
                (value as FragmentTransaction).fullscreen()
                return null
            }
            10 -> {
                // Selector 10 only checks the argument type and draws nothing.
                value as DrawScope
                return Unit
            }
            11 -> {
                // Selectors 11 and 13 map only the first item of data and differ only in the
                // source tag handed to AudioDetailsMapper. A null response, null data or an empty
                // list gives null.
                val response = value as AudioDetailsResponse?
                return response
                    ?.data
                    ?.firstOrNull()
                    ?.let { AudioDetailsMapper.toAudioItem(it, "dailynews-app") }
            }
            12 -> {
                // Selector 12 turns a null list into an empty one. A non-null value that is not a
                // List throws.
                return (value as List<*>?) ?: emptyList<Any>()
            }
            13 -> {
                val response = value as AudioDetailsResponse?
                return response
                    ?.data
                    ?.firstOrNull()
                    ?.let { AudioDetailsMapper.toAudioItem(it, "dailynews-app-tts") }
            }
            14 -> {
                val response = value as AudioDetailsResponse?
                return response?.let {
                    (it.data ?: emptyList()).filterNotNull()
                        .distinctBy { item -> item.idref }
                        .map { data ->
                        ReelItemBusiness(
                            reelTitle = data.name.orEmpty(),
                            reelUrl =  data
                                .asset
                                ?.firstOrNull { asset -> asset?.mimetype?.contains("video", true) == true }
                                ?.url
                                ?.firstOrNull()
                                ?.url.orEmpty(),
                            idExternal =  data.id_external.orEmpty(),
                            author =  data.author.orEmpty(),
                            itemId =  data.details?.id?.toString().orEmpty(),
                            description =  data.description.orEmpty(),
                            imageUrl =  data.url_video_still.orEmpty(),
                            account =  data.account?.name.orEmpty(),
                            tags =  emptyList(),
                            length =      data.length ?: 0,
                            idRef =   data.idref.orEmpty(),
                            provider =   data.provider?.name.orEmpty(),
                            contractId = data.id_contract
                        )
                    }.let { items ->
                        ReelsBusiness(
                            firstAd = -1,
                            stepAd = -1,
                            maxAd = 0,
                            contextUrl = "",
                            reelVideos = items
                            )
                    }
                }
            }
            15 -> {
                val response = value as VideoDetailsResponse?
                return response?.let {

                    // The provider is lower-cased before it is compared with each entry's value,
                    // so mixed-case input still matches. An unmatched provider becomes
                    // MediaProvider.UNKNOWN, with an empty url and a creation time of 0.
                    val provider = MediaProvider.entries.firstOrNull { it.value == response.provider?.lowercase() }
                    val urlY =  when (provider) {
                        MediaProvider.DAILYMOTION -> {
                            val details = response.dailyMotionDetails
                            // A private Dailymotion video uses its privateId, otherwise its public
                            // id. A missing details object falls through to the empty string.
                            if (details?.isPrivate == true) details.privateId else details?.idDailyMotion
                        }
                        MediaProvider.YOUTUBE -> response.youtubeDetails?.src
                        MediaProvider.ASSET -> response.asset?.url?.url
                        else -> null
                    } ?: ""
                    // Only YouTube and asset videos supply a creation time, so Dailymotion always
                    // gets 0. The string must be ISO-8601 with an offset, or OffsetDateTime.parse
                    // throws out of invoke.
                    val createdAt = when (provider) {
                        MediaProvider.YOUTUBE -> response.youtubeDetails?.createdAt
                        MediaProvider.ASSET -> response.asset?.createdAt
                        else -> null
                    }?.let { OffsetDateTime.parse(it).toEpochSecond() } ?: 0L

                    VideoDetailBusiness(
                        provider =         provider ?: MediaProvider.UNKNOWN,
                        urlId =       urlY,
                        tags =      response.tagsExternals?.mapNotNull { it.name } ?: emptyList(),
                        createdAt =       createdAt,
                        contractId = response.contractId
                    )
                }
            }
            // Selectors 16, 17, 21 to 25 and 28 accept a SemanticsConfiguration, leave it
            // unchanged and return Unit.
            16 -> return (value as SemanticsConfiguration).let {  }
            17 -> {
                value as SemanticsConfiguration
                return value.let {  }
            }
            18 -> {
                // Selectors 18 and 19 only check the argument type.
                value as String
                return Unit
            }
            19 -> {
                value as Long
                return Unit
            }
            20 -> {
                value as SemanticsConfiguration
                // Selector 20 marks the semantics node as hidden from accessibility services.
                value.invisibleToUser()
                return Unit
            }
            21 -> return (value as SemanticsConfiguration).let {  }
            22 -> return (value as SemanticsConfiguration).let {  }
            23 -> return (value as SemanticsConfiguration).let {  }
            24 -> return (value as SemanticsConfiguration).let {  }
            25 -> {
                value as SemanticsConfiguration
                return value.let {  }
            }
            26 -> {
                value as Sort
                // Any direction other than ASCENDING counts as descending. The suffix is appended
                // with no separator, so a field key "name" ascending gives "nameasc".
                val direction = if (value.direction == SortDirection.ASCENDING) "asc" else "desc"
                return value.field.key() + direction
            }
            27 -> {
                value as Context
                // Each call creates a new FrameLayout on the given context.
                return FrameLayout(value)
            }
            28 -> return (value as SemanticsConfiguration).let {  }
            else -> {
                // Selectors outside 0..28 expect an AudioMetadata and always answer false.
                value as AudioMetadata
                return false
            }
        }
    }

    /**
     * The unchecked cast succeeds at run time because function types are erased. Branch 5 returns
     * the reel url, which satisfies CharSequence.
     */
    companion object {
        /** The reels key's transform: each reel by its video url (selector 5). */
        @Suppress("UNCHECKED_CAST")
        fun removeContentRestrictionFromUrl(): (ReelItemBusiness) -> CharSequence =
            ResponseMapper(5) as (ReelItemBusiness) -> CharSequence
    }
}
