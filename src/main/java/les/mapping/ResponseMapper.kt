/*
 * Converts the network models of a paged feed of mixed content elements, and of a TikTok oEmbed
 * reply, into the app's display models. The feed path runs through pageMapper: it orders the
 * received elements by their pinned value, picks one BaseSection subtype per element from its
 * elementType string, copies the shared header fields into it, attaches authors afterwards, and
 * bundles the list with pagination and the next-page link into a CardsBusiness. tikTokMapper is
 * independent and only wraps returned HTML in a fixed-viewport page. Both are lambdas kept in a
 * companion object, so no call order or shared state is involved.
 */
package les.mapping

import app.adapter.toAuthors
import app.adapter.toStat
import app.adapter.toTeamInfo
import app.adapter.toTeamInfoDetailed
import app.adapter.toTeamResum
import app.adapter.toTeamScore
import com.nordetor.les.data.model.GlobalInfoTeamResponse
import com.nordetor.les.data.model.LESInfoResponse
import com.nordetor.les.data.model.StatResponse
import com.nordetor.les.data.model.TikTokOembedResponse
import app.net.CountryBusiness
import gc.Television
import my.AnswerItem
import my.AudioItem
import my.BaseSection
import my.CardsBusiness
import my.CompetitionBusiness
import my.FacebookItem
import my.GroupBusiness
import my.GroupsSection
import my.HtmlDocument
import my.ImageItem
import my.ImageItemBusiness
import my.KickerBusiness
import my.LESLocationBusiness
import my.LeaderBusiness
import my.LeadersItem
import my.LineupItem
import my.NewsBusiness
import my.NewsSection
import my.Pagination
import my.PlainItem
import my.PlayerStatsBusiness
import my.QuoteBusiness
import my.QuoteSection
import my.RankingItem
import my.RedZoneItem
import my.ResultGameBusiness
import my.ResultsSection
import my.ScoreBusiness
import my.ScoreResultBusiness
import my.ScoreboardItem
import my.StatsSection
import my.TeamsStatsSection
import my.TiktokItem
import my.TimerHighlightItem
import my.TimerItem
import my.TwitterItem
import my.VideoItem
import my.YoutubeItem

/**
 * Declares no members of its own and no constructor parameters, so creating an instance gives
 * nothing useful; callers reach the mappers through the companion, as
 * ResponseMapper.pageMapper(response) or ResponseMapper.tikTokMapper(response). Everything a
 * mapping needs comes in through the single nullable argument, so the same mapper can be reused
 * for every page or reply without setup or reset between calls.
 */
class ResponseMapper {
    /**
     * Each mapper is a property holding a function value rather than a member function, so it can
     * be handed directly to any parameter of a matching function type, such as a step that turns a
     * nullable response into a mapped result, and invoked with call syntax. Neither lambda
     * captures or writes any variable outside its own body, so a call's result depends only on its
     * argument, and the order in which the two mappers are called does not matter. The property
     * types are inferred from the lambdas, so changing a lambda's return expression changes the
     * exposed type.
     */
    companion object {
        /**
         * Takes a nullable response and tolerates missing parts at every level: a null response,
         * data, output or json yields an empty item list, a missing pagination block gives a null
         * pagination, and a missing next link gives an empty nextUrl. Before mapping, json is
         * ordered with sortedByDescending on pinned; that sort is stable, so elements with equal
         * pinned values keep their received order. Under Kotlin's natural ordering true ranks
         * above false and null below any value, so if pinned is a Boolean, received [A false, B
         * true, C false] becomes [B, A, C], and any null pinned items end up last.
         */
        val pageMapper =
            { response: LESInfoResponse? ->
                CardsBusiness(
                    response?.data?.output?.json?.sortedByDescending { it.pinned }?.map { item ->
                        val base: BaseSection  = when (item.elementType) {
                            "youtube" ->
                                YoutubeItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    youtubeId = item.elementId
                                )
                            "twitter" ->
                                TwitterItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    twitterId = item.elementId,
                                    username = item.userId
                                )
                            "tiktok" ->
                                TiktokItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    url = item.tiktokUrl,
                                    tiktokId = item.tiktokId
                                )
                            "facebook" ->
                                FacebookItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    url = item.elementId,
                                    username = item.userId,
                                    embed = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></head><body>${item.embed}</body></html>"
                                )
                            "multimedia-video" ->
                                VideoItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    videoId = item.videoId,
                                    accountId = item.accountNameId,
                                    placeholder = item.placeholder
                                )
                            "multimedia-audio" ->
                                AudioItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    audioId = item.audioId,
                                    accountId = item.accountNameId
                                )
                            "news" ->
                                NewsSection(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    newsList = item.news?.map {
                                        // Each news entry is copied field by field into a
                                        // NewsBusiness, in received order and without filtering or
                                        // deduplication, so two identical entries produce two
                                        // objects. The elvis after this map turns a null news list
                                        // into an empty list, so newsList is never null for a news
                                        // section, whereas an entry's kicker, image and other
                                        // fields stay null when absent. hideImage and tipology are
                                        // passed through unchanged; nothing in this mapper acts on
                                        // hideImage or decides whether an image is shown.
                                        NewsBusiness(
                                            url = it.url,
                                            title = it.title,
                                            subtitle = it.subtitle,
                                            kicker = it.kicker?.run {
                                                // Inside run the kicker object is the implicit
                                                // receiver, so title and url here resolve to the
                                                // kicker's own properties. They cannot pick up the
                                                // news entry's title and url, because that entry is
                                                // only reachable as it, nor the outer item's title,
                                                // because item is a named lambda parameter; the
                                                // enclosing companion object has no members with
                                                // these names either. Replacing run with let would
                                                // require writing it.title and it.url. A null kicker
                                                // skips the block and leaves the news entry's kicker
                                                // null.
                                                KickerBusiness(
                                                    title = title,
                                                    url = url
                                                )
                                            },
                                            image = it.image,
                                            hideImage = it.hideImage,
                                            tipology = it.tipology
                                        )
                                    } ?: emptyList()
                                )
                            "answer" ->
                                AnswerItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    asker = item.asker ?: "",
                                    ask = item.ask ?: "",
                                    answer = item.answer ?: ""
                                )
                            "quote" ->
                                QuoteSection(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    quotes = item.quote?.map {
                                        // Each quote is copied with its description, author and
                                        // authorPosition, in received order; no quote is merged or
                                        // dropped. Here it is the quote element, so this
                                        // description is the quote's text, separate from the
                                        // section's own description taken from item.description
                                        // above. The elvis after the map turns a null quote list
                                        // into an empty one, so a quote section always carries a
                                        // list, possibly empty, and code reading quotes needs no
                                        // null check, while a single quote's author or position
                                        // may still be null.
                                        QuoteBusiness(
                                            description = it.description,
                                            author = it.author,
                                            authorPosition = it.authorPosition
                                        )
                                    } ?: emptyList()
                                )
                            "scoreboard" ->
                                ScoreboardItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    match1x2 = item.currentTeamScore,
                                    teamLocal = item.local?.toTeamScore(),
                                    teamAway = item.away?.toTeamScore()
                                )
                            "image" ->
                                ImageItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    src = item.src,
                                    footer = item.alt,
                                    carouselItems = item.carousel?.map {
                                        // This map has no elvis fallback, unlike the news, quote,
                                        // stats and results branches, so a null carousel leaves
                                        // carouselItems null while an empty carousel yields an
                                        // empty list, and readers see the two as distinct values.
                                        // Each carousel entry carries its own src, alt, caption,
                                        // photographer and agency, independent of the item's
                                        // top-level src and of its footer, which is filled from
                                        // item.alt. Example: an image element with src set and no
                                        // carousel produces an ImageItem with that src, footer
                                        // from alt and carouselItems null.
                                        ImageItemBusiness(
                                            src = it.src,
                                            alt = it.alt,
                                            caption = it.caption,
                                            photographer = it.photographer,
                                            agency = it.agency
                                        )
                                    }
                                )
                            "ranking-football" ->
                                RankingItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    match1x2 = item.type,
                                    selectedTeam = item.selectedTeam,
                                    logoLocal = item.localId,
                                    teamsLocal = item.localTeam?.map(GlobalInfoTeamResponse::toTeamInfoDetailed),
                                    logoAway = item.awayId,
                                    teamsAway = item.awayTeam?.map(GlobalInfoTeamResponse::toTeamInfoDetailed),
                                    groupId = item.groupId,
                                    groupName = item.description
                                )
                            "lineup" ->
                                LineupItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    match1x2 = item.type,
                                    selectedTeam = item.selectedTeam,
                                    teamLocal = item.localTeam?.map(GlobalInfoTeamResponse::toTeamInfo),
                                    teamAway = item.awayTeam?.map(GlobalInfoTeamResponse::toTeamInfo)
                                )
                            "timeout" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "quit-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "box" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "red-flag" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "var" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "goal" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "highlight" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "chrono-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "red-card" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "breakdown-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "fifth-foul" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "green-flag" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "substitution" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "accident-motor" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "generic-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "hawkeye" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "safety-car" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "checkered-flag" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "awesome-play" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "offside" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "attack-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "injury" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "sixth-foul" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "fast-lap" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "game" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "sprint-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "accident-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "breakdown-motor" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "mountain-port-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "black-flag" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "triple" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "start-race" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "hit-goalpost" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "overtaking" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "set" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "finish-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "lap" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "yellow-flag" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "controversy" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "penalty" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "start-cycling" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "yellow-card" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "tyres" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "default" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "radio" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "start-end" -> TimerItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer
                            )
                            "review-nfl",
                            "field-goal-nfl",
                            "penalty-nfl",
                            "injury-nfl",
                            "time-out-nfl",
                            "first-down-nfl",
                            "2-pt-conversion-nfl",
                            "star-nfl",
                            "fumble-nfl",
                            "interception-nfl",
                            "punt-nfl",
                            "sack-nfl",
                            "turnover-downs-nfl",
                            "discussion-nfl",
                            "touchdown-nfl"-> RedZoneItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer,
                                redZone = item.redZone ?: false
                            )
                            "basketball-3x3-jjoo",
                            "triathlon-jjoo",
                            "canoe-sprint-jjoo",
                            "weightlifting-jjoo",
                            "sport-climbing-jjoo",
                            "volleyball-jjoo",
                            "cycling-road-jjoo",
                            "baseball-jjoo",
                            "sailing-jjoo",
                            "tennis-jjoo",
                            "artistic-swimming-jjoo",
                            "golf-jjoo",
                            "diving-jjoo",
                            "rhythmic-gymnastics-jjoo",
                            "cycling-bmx-racing-jjoo",
                            "football-jjoo",
                            "skateboarding-jjoo",
                            "cycling-mountainbike-jjoo",
                            "fencing-jjoo",
                            "beach-volleyball-jjoo",
                            "rowing-jjoo",
                            "equestrian-jjoo",
                            "archery-jjoo",
                            "judo-jjoo",
                            "canoe-slalom-jjoo",
                            "artistic-gymnastics-jjoo",
                            "waterpolo-jjoo",
                            "handball-jjoo",
                            "surfing-jjoo",
                            "wrestling-jjoo",
                            "rugby-jjoo",
                            "modern-pentathlon-jjoo",
                            "boxing-jjoo",
                            "marathon-swimming-jjoo",
                            "trampoline-gymnastics-jjoo",
                            "athletics-jjoo",
                            "table-tennis-jjoo",
                            "karate-jjoo",
                            "hockey-jjoo",
                            "taekwondo-jjoo",
                            "badminton-jjoo",
                            "cycling-track-jjoo",
                            "basketball-jjoo",
                            "swimming-jjoo",
                            "shooting-jjoo",
                            "cycling-bmx-freestyle-jjoo" -> TimerHighlightItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer,
                                highlight = item.hightlight == true
                            )
                            "stats-football" ->
                                StatsSection(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    logoLocal = item.logos?.local,
                                    logoAway = item.logos?.away,
                                    stats = item.stats?.map(StatResponse::toStat) ?: emptyList()
                                )
                            "time-nfl",
                            "extra-point-nfl" -> RedZoneItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description,
                                timer = item.timer,
                                redZone = item.redZone ?: false
                            )
                            "leaders" ->
                                LeadersItem(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    logoLocal = item.logos?.local,
                                    logoAway = item.logos?.away,
                                    leaders = item.leaders?.map {
                                        // Like the carousel, leaders has no elvis fallback, so a
                                        // null leaders list stays null in LeadersItem while an
                                        // empty one stays empty. Each leader keeps literal and
                                        // percent as received, and its local and away players are
                                        // converted by two separate run blocks, so a leader with
                                        // only the local player present yields a LeaderBusiness
                                        // whose away is null, and the reverse. The section's
                                        // logoLocal and logoAway come from item.logos, read the
                                        // same way as in stats-football, and both become null when
                                        // logos is absent.
                                        LeaderBusiness(
                                            literal = it.literal,
                                            local = it.local?.run {
                                                // The local player object is the run receiver, so
                                                // name, position, value, img and url are read from
                                                // it and not from the leader or the outer item. All
                                                // five are passed through unchanged: value is not
                                                // parsed, formatted or compared with the away value
                                                // here, and no default replaces a missing field.
                                                // percent is copied from the leader itself a few
                                                // lines below, not computed from the two players'
                                                // values.
                                                PlayerStatsBusiness(
                                                    name = name,
                                                    position = position,
                                                    value = value,
                                                    img = img,
                                                    url = url
                                                )
                                            },
                                            away = it.away?.run {
                                                // Built exactly like the local player but from the
                                                // away object, with the away player as receiver. The
                                                // two run blocks are independent copies of the same
                                                // field list, so a field added to
                                                // PlayerStatsBusiness must be set in both places, or
                                                // the two sides of a leader would be filled
                                                // differently.
                                                PlayerStatsBusiness(
                                                    name = name,
                                                    position = position,
                                                    value = value,
                                                    img = img,
                                                    url = url
                                                )
                                            },
                                            percent = it.percent
                                        )
                                    }
                                )
                            "last-results" ->
                                ResultsSection(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    team = item.team?.toTeamResum(),
                                    results = item.results?.map{
                                        // Each past result becomes one ResultGameBusiness, in
                                        // received order. state, stateName, timestamp, matchIdInt,
                                        // matchIdProv, liveLink and liveData are passed through as
                                        // received; location, competition, both scores and
                                        // televisions are rebuilt as business objects in the
                                        // nested blocks below, and the two teams go through
                                        // toTeamResum, the same conversion applied to the
                                        // section's own team above. The elvis after this map turns
                                        // a null results list into an empty one, so results is
                                        // always a list, while each nested part becomes null when
                                        // its source is absent.
                                        ResultGameBusiness(
                                            state = it.state,
                                            stateName = it.stateName,
                                            timestamp = it.timestamp,
                                            location = it.location?.run {
                                                // The location object is the run receiver, so id,
                                                // name, nameNormalized and the other plain names
                                                // here read the location's fields, not the result's
                                                // or the outer item's; item is only reachable
                                                // through its parameter name and the result only as
                                                // it. provId, cap, loc and dir are copied unchanged,
                                                // and the snake_case fields pos_la, pos_lo, dim_l
                                                // and dim_a are passed under the same names with no
                                                // conversion. A result without a location keeps a
                                                // null location, and no field is filled from
                                                // elsewhere.
                                                LESLocationBusiness(
                                                    id = id,
                                                    provId = provId,
                                                    name = name,
                                                    nameNormalized = nameNormalized,
                                                    cap = cap,
                                                    country = country?.run {
                                                        // In this nested run the country becomes the
                                                        // innermost receiver, so id, name and nameNormalized
                                                        // here are the country's, even though the enclosing
                                                        // location has properties with the same names. Once
                                                        // this block closes, loc, dir and the position and
                                                        // dimension fields resolve to the location again.
                                                        // Example: for a location with name L inside a
                                                        // country with name C, the result has name L and
                                                        // country.name C. Every image variant, including the
                                                        // two marked Old, is copied unchanged, and a null
                                                        // country leaves the location's country null.
                                                        CountryBusiness(
                                                            id = id,
                                                            name = name,
                                                            nameNormalized = nameNormalized,
                                                            imgSmall = imgSmall,
                                                            imgBig = imgBig,
                                                            imgBigWithoutShadow = imgBigWithoutShadow,
                                                            imgSmallOld = imgSmallOld,
                                                            imgBigOld = imgBigOld
                                                        )
                                                    },
                                                    loc = loc,
                                                    dir = dir,
                                                    pos_la = pos_la,
                                                    pos_lo = pos_lo,
                                                    dim_l = dim_l,
                                                    dim_a = dim_a
                                                )
                                            },
                                            matchIdInt = it.matchIdInt,
                                            matchIdProv = it.matchIdProv,
                                            competition = it.competition?.run {
                                                // The competition object is the receiver here, so
                                                // name and nameNormalized are its own, not the
                                                // location's or the country's, even though those
                                                // carry the same property names; the location and
                                                // country blocks have closed by this point. Only
                                                // these two fields are copied into
                                                // CompetitionBusiness, and a result without a
                                                // competition keeps a null competition.
                                                CompetitionBusiness(
                                                    name = name,
                                                    nameNormalized = nameNormalized
                                                )
                                            },
                                            localTeam = it.localTeam?.toTeamResum(),
                                            awayTeam = it.awayTeam?.toTeamResum(),
                                            result = it.result?.run {
                                                // The regular score copies local and away from the
                                                // result object, which is the receiver here, so
                                                // these names do not refer to localTeam and awayTeam
                                                // on the result or to any team of the section. The
                                                // values are kept as received, with no parsing,
                                                // totaling or ordering, so a score of local 2 and
                                                // away 1 stays exactly that, and a null result
                                                // leaves result null.
                                                ScoreResultBusiness(
                                                    local = local,
                                                    away = away
                                                )
                                            },
                                            resultPenalty = it.resultPenalty?.run {
                                                // The penalty score is built the same way as the
                                                // regular score but from its own object, and the two
                                                // do not affect each other: a result without
                                                // resultPenalty gets a null resultPenalty while
                                                // result is still mapped from its own source. No
                                                // combined or aggregate score is derived here; the
                                                // two ScoreResultBusiness values stay separate.
                                                ScoreResultBusiness(
                                                    local = local,
                                                    away = away
                                                )
                                            },
                                            liveLink = it.liveLink,
                                            liveData = it.liveData,
                                            televisions = it.televisions?.map{
                                                // This lambda's it shadows the result element's it,
                                                // so it.id, it.name and it.image refer to the
                                                // television entry; inside this block the result is
                                                // no longer reachable as it. The entry's image is
                                                // passed as the url parameter of Television, so url
                                                // here holds whatever image held in the response.
                                                // Unlike results, televisions has no elvis fallback,
                                                // so a null list stays null while an empty one stays
                                                // empty, and entries keep their received order.
                                                Television(
                                                    id = it.id,
                                                    name = it.name,
                                                    url = it.image
                                                )
                                            }
                                        )
                                    } ?: emptyList()
                                )
                            "team-compare" ->
                                TeamsStatsSection(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    stats = item.stats?.map(StatResponse::toStat) ?: emptyList(),
                                    teamA = item.localTeamData,
                                    teamAResults = item.localTeamResults,
                                    teamB = item.awayTeamData,
                                    teamBResults = item.awayTeamResults
                                )
                            "result-list-football" ->
                                GroupsSection(
                                    id = item.id ?: "",
                                    elementType = item.elementType,
                                    date = item.date,
                                    pinned = item.pinned,
                                    title = item.title,
                                    description = item.description,
                                    groups = item.groups?.map{
                                        // The listOf() after this map turns a null groups list
                                        // into an empty one, with the same effect as the
                                        // emptyList() used by the other branches, so groups is
                                        // always a list. Each group keeps its title, while its
                                        // scores are mapped with no fallback, so a group whose
                                        // scores are null keeps null scores rather than an empty
                                        // list. Example: groups [G1 with two scores, G2 with null
                                        // scores] becomes two GroupBusiness entries, the first
                                        // with two ScoreBusiness items and the second with scores
                                        // null.
                                        GroupBusiness(
                                            title = it.title,
                                            scores = it.scores?.map{
                                                // Here it is the score element, shadowing the
                                                // group's it, so live, link, local and away are read
                                                // from the score. live and link pass through as
                                                // received, and the local and away teams go through
                                                // toTeamScore, the same conversion the scoreboard
                                                // branch applies to item.local and item.away, so a
                                                // team has the same score shape in both places. A
                                                // missing local or away team leaves that side null
                                                // while the other side is still converted.
                                                ScoreBusiness(
                                                    live = it.live,
                                                    local = it.local?.toTeamScore(),
                                                    away = it.away?.toTeamScore(),
                                                    link = it.link
                                                )
                                            }
                                        )
                                    } ?: listOf()
                                )
                            else -> PlainItem(
                                id = item.id ?: "",
                                elementType = item.elementType,
                                date = item.date,
                                pinned = item.pinned,
                                title = item.title,
                                description = item.description
                            )
                        }
                        // frontAuthors is assigned after construction rather than passed to any
                        // constructor above, so this single line covers every branch of the when,
                        // including the PlainItem fallback for elementType values that match no
                        // listed case. The object is still local to this lambda when it is
                        // mutated, so nothing else can see an item whose authors are not yet set.
                        // A null authors list leaves frontAuthors null; a present one is converted
                        // by toAuthors. Moving this line into individual branches would mean
                        // repeating it for each constructed type.
                        base.frontAuthors = item.authors?.toAuthors()
                        // The last expression is the map lambda's result, so the list keeps one
                        // BaseSection per received element in sorted order; nothing is filtered
                        // out, and an unrecognized elementType still produces an entry. Within the
                        // when, id always falls back to an empty string, the run of event types
                        // from timeout to start-end each build the same TimerItem carrying only
                        // the timer, the listed -nfl types build RedZoneItem with a missing
                        // redZone read as false, and the listed -jjoo types build
                        // TimerHighlightItem whose highlight is true only when hightlight is
                        // exactly true, so null counts as false.
                        base
                    } ?: listOf(),
                    pagination = response?.data?.pagination?.run {
                        // The pagination block is the run receiver, so page, totalPage,
                        // totalMessages and rowsPerPage are copied from it unchanged; nothing here
                        // checks that page lies within totalPage, recomputes totalPage from
                        // totalMessages and rowsPerPage, or relates the page to the number of
                        // items mapped above. When response, data or pagination is null the whole
                        // expression is null, so CardsBusiness receives a null pagination rather
                        // than a default one. The next link is read independently below, so a
                        // response can carry pagination without a next link, or the reverse.
                        Pagination(
                            page = page,
                            totalPage = totalPage,
                            totalMessages = totalMessages,
                            rowsPerPage = rowsPerPage
                        )
                    },
                    nextUrl = response?.data?.links?.next?.href ?: ""
                )
            }

        /**
         * Kept separate from the feed mapper and sharing no code with it; the result type is
         * inferred as a nullable HtmlDocument because the null branch returns null. A null
         * response therefore maps to null rather than to an empty document, and callers have to
         * handle that case. Only the html field of the response is read, so changes to any other
         * field of TikTokOembedResponse do not affect this mapper, and a response is wrapped
         * without further checks on its content.
         */
        val tikTokMapper = { response: TikTokOembedResponse? ->
            if (response == null) null
            else {
                // The html fragment from the reply is placed in the body of a minimal page whose
                // head holds a viewport meta tag setting the width to the device width and fixing
                // the scale at 1.0 with user zoom turned off, so the embedded content is laid out
                // at device width without pinch zoom. It is the same wrapper string the facebook
                // branch builds around item.embed; the two are written out separately, so a change
                // to one must be copied to the other to keep both embeds sized alike. The fragment
                // is inserted verbatim by string interpolation.
                HtmlDocument(
                    "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></head><body>${response.html}</body></html>"
                )
            }
        }
    }
}
