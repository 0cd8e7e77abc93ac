package app.adapter

import com.nordetor.les.data.model.AuthorResponse
import com.nordetor.les.data.model.GlobalInfoTeamResponse
import com.nordetor.les.data.model.PlayerResponse
import com.nordetor.les.data.model.StatResponse
import com.nordetor.les.data.model.TeamResumResponse
import com.nordetor.les.data.model.TeamScoreResponse
import my.AuthorBusiness
import my.LineupBusiness
import my.PlayerBusiness
import my.RankingTeamBusiness
import my.StatBusiness
import my.TeamResumBusiness
import my.TeamScoreBusiness

// The live-event response converters that les.mapping.ResponseMapper applies to the teams, stats
// and authors of a message. Fields are copied one to one; a missing id, name or logo of a line-up
// or standings team becomes "" (those business fields are non-null).

/** One side of a scoreboard or group score. */
fun TeamScoreResponse.toTeamScore(): TeamScoreBusiness =
    TeamScoreBusiness(name = name, score = score, penalty = penalty, logo = logo, link = link)

/** A team summary (a last-results team, a game's local or away team). */
fun TeamResumResponse.toTeamResum(): TeamResumBusiness =
    TeamResumBusiness(
        id = id,
        name = name,
        nameNormalized = nameNormalized,
        abbrev = abbrev,
        logo = logo,
        link = link
    )

/** A team of a "lineup" message: coach, system and its starting and substitute players. */
fun GlobalInfoTeamResponse.toTeamInfo(): LineupBusiness =
    LineupBusiness(
        id = id ?: "",
        name = name ?: "",
        logo = logo ?: "",
        coach = coach,
        systemId = systemId,
        system = system,
        systemShort = systemShort,
        starting = starting?.mapTo(ArrayList()) { it.toPlayer() },
        substitutes = substitutes?.mapTo(ArrayList()) { it.toPlayer() }
    )

/** A team of a "ranking-football" message: its standings row. */
fun GlobalInfoTeamResponse.toTeamInfoDetailed(): RankingTeamBusiness =
    RankingTeamBusiness(
        id = id ?: "",
        url = url,
        tag = tag,
        abbrev = abbrev,
        name = name,
        nameNormalized = nameNormalized,
        logo = logo,
        pos = pos,
        posDiff = posDiff,
        pts = pts,
        pj = pj,
        pg = pg,
        pp = pp,
        pe = pe,
        gf = gf,
        gc = gc
    )

/** A line-up player. */
fun PlayerResponse.toPlayer(): PlayerBusiness =
    PlayerBusiness(
        id = id,
        name = name,
        fileCard = fileCard,
        photo = photo,
        number = number,
        position = position,
        index = index,
        goal = goal,
        yellowCard = yellowCard,
        redCard = redCard,
        hasChanged = hasChanged
    )

/**
 * A stat row. The two values become text (app.team.StatRow reads them back with toDouble()): a
 * whole number without decimals ("12"), any other as Double.toString ("54.5"); a missing value stays
 * null.
 */
fun StatResponse.toStat(): StatBusiness =
    StatBusiness(
        id = id,
        local = local?.let(::statText),
        away = away?.let(::statText),
        name = name,
        percent = percent,
        localPerGame = localPerGame,
        awayPerGame = awayPerGame,
        literal = literal
    )

private fun statText(value: Double): String =
    if (value % 1.0 == 0.0 && !value.isInfinite()) value.toLong().toString() else value.toString()

/**
 * A message's authors: name, image (photo) and role (details); missing texts become "".
 */
fun List<AuthorResponse>.toAuthors(): List<AuthorBusiness> =
    map { AuthorBusiness(name = it.name ?: "", photo = it.image ?: "", details = it.role ?: "") }
