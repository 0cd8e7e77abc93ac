package extensions

import android.content.Context
import app.live.AsRespondeViewEntity
import app.live.DefaultViewEntity
import app.live.ExtendedViewEntity
import app.live.GenericJJOOViewEntity
import app.live.GenericNflViewEntity
import app.live.GenericViewEntity2
import app.live.GoalViewEntity
import app.live.ImageArticleItem
import app.live.LabelHolder
import app.live.ListViewEntity
import app.live.MatchInfoViewEntity
import app.live.MatchViewEntity
import app.live.NestedListItem
import app.live.PlayerViewEntity
import app.live.ScheduleViewEntity
import app.live.ShortViewEntity
import app.live.StandingsViewEntity
import app.live.TeamInfoViewEntity
import app.live.TeamViewEntity
import app.live.TeamViewEntity2
import app.live.VideoCardModel
import app.live.YoutubeCardModel
import app.team.ItemSection
import app.team.JoinedText
import app.team.KeyValue
import app.team.MatchInfo
import app.team.MatchSummary
import app.team.News
import app.team.Quote
import app.team.RankingHeader
import app.team.StatRow
import app.ui.config2.Environment
import app.ui.config2.LesViewConfig
import app.ui.config2.ThemeStyle
import my.AnswerItem
import my.AudioItem
import my.BaseSection
import my.FacebookItem
import my.GroupBusiness
import my.GroupsSection
import my.ImageItem
import my.LeaderBusiness
import my.LeadersItem
import my.LineupItem
import my.NewsBusiness
import my.NewsSection
import my.QuoteBusiness
import my.QuoteSection
import my.RankingItem
import my.RedZoneItem
import my.ResultGameBusiness
import my.ResultsSection
import my.ScoreboardItem
import my.StatBusiness
import my.StatsSection
import my.TeamResumBusiness
import my.TeamScoreBusiness
import my.TeamsStatsSection
import my.TiktokItem
import my.TimerHighlightItem
import my.TimerItem
import my.TwitterItem
import my.VideoItem
import my.YoutubeItem
import stats.StatPair
import team.RankingRow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The LES view's card for one live-event entry (com.nordetor.les.presentation.LES): each message
 * kind becomes the view entity that app.feed.adapter.FeedAdapter binds for it (match moments the
 * generic, goal, NFL or Olympic cards; social posts the embed cards; news, quotes, stats, leaders,
 * results, standings and groups their list cards). An entry whose type is among the view config's
 * hidden cards becomes a ShortViewEntity, which LES drops. [dateFormat] formats the entry's date;
 * with [showTitles] false the titles stay empty. A Twitter or TikTok post whose embed is not loaded
 * yet asks for it through [requestTikTok]/[requestTwitter] (the view model loads it and posts the
 * cards again) and shows an empty embed meanwhile.
 */
fun BaseSection.toContentUiModel(
    showTitles: Boolean,
    viewConfig: LesViewConfig?,
    headerConfig: ThemeStyle?,
    context: Context,
    requestTikTok: (TiktokItem) -> Unit,
    requestTwitter: (TwitterItem) -> Unit,
    dateFormat: String
): LabelHolder {
    val id = id.orEmpty()
    val type = elementType.orEmpty()
    if (viewConfig?.hidenCards?.contains(type) == true) return ShortViewEntity(id, type)
    val date = date?.let { runCatching { SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(it)) }.getOrNull() }.orEmpty()
    val title = if (showTitles) title.orEmpty() else ""
    val description = description.orEmpty()
    val pinned = pinned == true
    val author = frontAuthors?.firstOrNull()
    val authorName = author?.name.orEmpty()
    val authorRole = author?.details.orEmpty()
    val authorImage = author?.photo.orEmpty()
    return when (this) {
        is RedZoneItem -> GenericNflViewEntity(id, type, date, title, description, timer.orEmpty(), pinned, redZone)
        is TimerHighlightItem -> GenericJJOOViewEntity(id, type, date, pinned, title, description, timer.orEmpty(), highlight)
        is TimerItem ->
            if (type == "goal") GoalViewEntity(id, type, date, pinned, title, description, timer.orEmpty())
            else GenericViewEntity2(id, type, date, pinned, title, description, timer.orEmpty())
        is YoutubeItem -> YoutubeCardModel(id, youtubeId.orEmpty(), date, title, description, authorName, authorRole, authorImage, pinned)
        is VideoItem -> VideoCardModel(id, date, title, description, placeholder, authorName, authorRole, authorImage, pinned)
        is AudioItem -> app.live.AudioItem(id, date, title, description, audioId.orEmpty(), authorName, authorRole, authorImage, pinned)
        is FacebookItem -> app.live.FacebookItem(id, date, title, description, embed, authorName, authorImage, date, pinned)
        is TwitterItem -> {
            if (html == null) requestTwitter(this)
            app.live.TwitterItem(id, date, title, description, html.orEmpty(), authorName, authorImage, date, pinned)
        }
        is TiktokItem -> {
            if (html == null) requestTikTok(this)
            app.live.TikTokItem(id, date, title, description, html.orEmpty(), url.orEmpty(), authorName, authorImage, date, pinned)
        }
        is ImageItem -> {
            val carousel = carouselItems
            if (!carousel.isNullOrEmpty()) {
                ListViewEntity(id, type, type, pinned, title, description, ArrayList<Any>(carousel.map { KeyValue(it) }))
            } else {
                ImageArticleItem(id, src, footer, authorName, authorRole, authorImage, pinned).labelled(title, date, description)
            }
        }
        is NewsSection -> {
            val list = news.filterIsInstance<NewsBusiness>().map { News(it) }
            if (list.size == 1) TeamInfoViewEntity(id, type, type, pinned, title, description, list.first())
            else TeamViewEntity2(id, type, type, pinned, title, description, anyList(list))
        }
        is QuoteSection -> {
            val list = quote.filterIsInstance<QuoteBusiness>().map { Quote(it) }
            if (list.size == 1) MatchInfoViewEntity(id, type, type, pinned, title, description, list.first())
            else PlayerViewEntity(id, type, type, pinned, title, description, anyList(list))
        }
        is AnswerItem -> AsRespondeViewEntity(id, asker, ask, answer).labelled(title, date, description)
        is ScoreboardItem -> ExtendedViewEntity(id, pinned, title, description, teamLocal.toStatPair(), teamAway.toStatPair(), match1x2)
        is StatsSection -> NestedListItem(
            id, primaryText, secondaryText, stats.filterIsInstance<StatBusiness>().map { StatRow(it) },
            authorName, authorRole, authorImage, pinned
        ).labelled(title, date, description)
        is LeadersItem -> app.live.AdItem2(
            id, title, description, logoLocal, logoAway, leaders.orEmpty().map { MatchSummary(it as LeaderBusiness) }, pinned
        )
        is ResultsSection -> MatchViewEntity(
            id, type, pinned, date, title, JoinedText(team ?: TeamResumBusiness(null, null, null, null, null, null)),
            anyList(results.filterIsInstance<ResultGameBusiness>().map { MatchInfo(it, it.matchIdInt) })
        )
        is TeamsStatsSection -> TeamViewEntity(
            id, type, pinned, title, description, ArrayList(stats.filterIsInstance<StatBusiness>().map { StatRow(it) }),
            localTeam, localStats, awayTeam, awayStats
        )
        is GroupsSection -> StandingsViewEntity(
            id, type, pinned, date, title, anyList(groups.filterIsInstance<GroupBusiness>().map { ItemSection(it) })
        )
        is RankingItem -> {
            val environment = viewConfig?.editionLanguage ?: Environment.ES
            val rows = listOf(RankingHeader(context, environment)) + teamsLocal.orEmpty().map { RankingRow(it) }
            ScheduleViewEntity(id, type, pinned, date, title, anyList(rows))
        }
        // The line-up card's entity (ImageViewEntity) carries an ad-kit object, not the line-ups,
        // so a line-up shows as the default card with its title and text.
        is LineupItem -> DefaultViewEntity(id, type, date, pinned, title, description, "")
        else -> DefaultViewEntity(id, type, date, pinned, title, description, "")
    }
}

/** The label texts a card shows above its content: title, date (subtitle) and text. */
private fun <T : LabelHolder> T.labelled(title: String, date: String, description: String): T = apply {
    this.title = title
    this.subtitle = date
    this.description = description
}

/**
 * The list cards declare their rows as strings, but their adapters take the row objects (quotes,
 * news, results, groups, ranking rows); the rows go in as they are.
 */
@Suppress("UNCHECKED_CAST")
private fun anyList(rows: List<Any>): ArrayList<String> = ArrayList<Any>(rows) as ArrayList<String>

/** One side of the scoreboard: goals, team name, penalty goals in brackets and the emblem. */
private fun TeamScoreBusiness?.toStatPair(): StatPair =
    StatPair(
        value = this?.score?.toString().orEmpty(),
        label = this?.name.orEmpty(),
        caption = this?.penalty?.let { "($it)" },
        imageUrl = this?.logo.orEmpty()
    )
