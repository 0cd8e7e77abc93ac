/*
 * Renders one row of a lazy list in one of two modes, chosen by the constructor used: a home feed
 * of banner, news, sponsor and closing cards, or one month of a calendar. Both constructors store
 * their arguments in the same loosely typed fields, and invoke casts them back according to kind,
 * so a field means something different in each mode. In feed mode the card at the index is drawn
 * with callbacks tied to neighbouring news cards. In calendar mode the month is derived from the
 * index, and a selected date range is mapped onto that month's day grid.
 */
package app.ui.blocks

import androidx.compose.ui.Alignment as ComposeAlignment
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.adapter.AppTheme
import app.callbacks4.CollectionUtils2
import app.context.Alignment
import androidx.compose.ui.Modifier
import app.dispatch2.ActionLambda
import app.home.cards.FullSizeAds
import app.home.cards.HeadCard
import app.home.cards.ListItem
import app.home.cards.SimpleCard
import app.home.cards.TailCard
import app.screens.ExpressNewsCard
import app.screens.NewsComposables
import app.screens.ScreenComponents
import app.ui.common.UiHelpers
import app.ui.helpers.ViewHelper
import bitflags.Arrangement2
import bitflags.Column
import app.richtext.BaseCalendarModel
import app.richtext.CalendarDate
import app.richtext.CalendarModel
import app.richtext.CalendarMonth
import calendarui.CalendarSettings
import calendarui.CalendarState
import calendarui.ColumnLayoutHelper
import calendarui.DayGrid
import calendarui.DayRange
import calendarui.DayStyle
import calendarui.SurfaceHost
import composition.ComposableLambda2
import coroutines.CoroutineScope2
import java.time.Instant
import lambdas.CalendarAdapter
import lazylist.FeedListState
import tokens.TypographyKey

/**
 * kind is 0 for the feed constructor and 1 for the calendar one; invoke's unchecked casts depend
 * on that pairing, so each field's runtime type must match what its kind's branch casts it to.
 */
class MonthListContent private constructor(
    val kind: Int,
    val onItemClick: (Any?) -> Unit,
    val rows: List<Any?>,
    val events: Any?,
    val headers: Any?,
    val rangeStart: Any?,
    val rangeEnd: Any?,
    val formatter: Any?,
    val onAction: Any?,
    val theme: Any?,
    val settings: Any?
) {
    /**
     * Feed mode: events is the card list checked for neighbours, headers holds one UI state per
     * position, onAction bookmarks, rangeStart and rangeEnd are the category and navigation
     * callbacks, formatter goes to the closing card, and theme and settings are the scope and list
     * state.
     */
    constructor(
        rows: List<Any?>,
        onItemClick: (Any?) -> Unit,
        events: List<Any?>,
        headers: List<Any?>,
        onAction: (Any?, Any?) -> Unit,
        rangeStart: (Any?) -> Unit,
        theme: CoroutineScope2,
        settings: FeedListState,
        rangeEnd: (Any?) -> Unit,
        formatter: (Any?) -> Unit
    ) : this(0, onItemClick, rows, events, headers, rangeStart, rangeEnd, formatter, onAction, theme, settings)

    /**
     * Calendar mode: events is the model, headers the month at index 0, rangeStart and rangeEnd
     * the selected range in UTC milliseconds (either may be null), formatter today's date,
     * onAction the settings, theme the day style, settings the state, and rows go to the
     * CalendarAdapter content.
     */
    constructor(
        events: BaseCalendarModel,
        headers: CalendarMonth,
        rangeStart: Long?,
        rangeEnd: Long?,
        onItemClick: (Any?) -> Unit,
        formatter: CalendarDate,
        onAction: CalendarSettings,
        theme: DayStyle,
        settings: CalendarState,
        rows: List<Any?>
    ) : this(1, onItemClick, rows, events, headers, rangeStart, rangeEnd, formatter, onAction, theme, settings)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: LazyItemScope, index: Int) {
        if (this.kind == 0) {
            // The card comes from rows but neighbour checks read events, so both lists must line
            // up index for index.
            val item = this.rows[index] as ListItem
            val events = this.events as List<ListItem>
            val sources = this.headers as List<CommonUtils2>

            when (item) {
                is HeadCard -> {
                    val modifier = ViewHelper.defaultContentPadding(6)
                    val welcome = item.welcome
                    val nextPosition = index + 1

                    // The banner gets a state only when the next card is a news card, taking that
                    // card's firstState; at the list end or before another card type it gets null.
                    val anyNextSimpleCard = CollectionUtils2.getOrNull(nextPosition, events) is SimpleCard
                    val nextCardPosition = if (anyNextSimpleCard) nextPosition else null
                    val textChatState = nextCardPosition?.let { sources[it].firstState }
                    ScreenComponents.ExpressBanner(
                        modifier,
                        welcome,
                        this.onItemClick,
                        textChatState
                    )
                }

                is SimpleCard -> {
                    val modifier = ViewHelper.defaultContentPadding(7)
                    val news = item.news
                    // One-based position of this card among the simple cards only
                    val itemOnHome = events.mapNotNull { it as? SimpleCard }.indexOfFirst { it === item } + 1
                    // A neighbour position is kept only if it holds another news card, so the
                    // first and last cards of a run get a null previous or next callback.
                    val earliestCard = (index - 1).takeIf {
                        CollectionUtils2.getOrNull(it, events) is SimpleCard }
                    val latestCard = (index + 1).takeIf {
                        CollectionUtils2.getOrNull(it, events) is SimpleCard }
                    val uiState = sources[index]
                    val scope = this.theme as CoroutineScope2
                    val listState = this.settings as FeedListState
                    // remember rebuilds these callbacks only when the scope, list state, either
                    // position or the state list changes; the final argument is 0 for next and 1
                    // for previous.
                    val onNextCardSelected = latestCard?.let { next ->
                        remember(scope, listState, index, next, sources) {
                            StoreExtension(index, next, sources, scope, listState, 0)
                        }
                    }
                    val onPreviousCardSelected = earliestCard?.let { previous ->
                        remember(scope, listState, index, previous, sources) {
                            StoreExtension(index, previous, sources, scope, listState, 1)
                        }
                    }
                    val onBookmark = this.onAction as (Any?, Any?) -> Unit
                    val onBookmarkTapped = remember(onBookmark, item) { ActionLambda(2, onBookmark, item) }
                    val onTap = this.rangeStart as (Any?) -> Unit
                    val onTapCategory = remember(onTap) { IdArgsSupplier(onTap, 0) }
                    val onNavigate = this.rangeEnd as (Any?) -> Unit
                    // Navigation uses the one-based news position, not the list index: in [banner,
                    // ads, news, news] the card at index 3 has itemOnHome 2.
                    val onNavigationTapped = remember(scope, listState, itemOnHome, onNavigate) {
                        ArgsSupplierK(scope, listState, itemOnHome, onNavigate)
                    }
                    ExpressNewsCard(
                        modifier,
                        news,
                        itemOnHome,
                        uiState,
                        onNextCardSelected,
                        onPreviousCardSelected,
                        onBookmarkTapped,
                        onTapCategory,
                        onNavigationTapped
                    )
                }

                is FullSizeAds -> {
                    val modifier = ViewHelper.defaultContentPadding(3)
                    val ads = item.ads
                    NewsComposables.SponsorCard(modifier, ads.expressSponsorships, this.onItemClick)
                }

                is TailCard -> {
                    val modifier = ViewHelper.defaultContentPadding(5)
                    val finalCard = item.finalCard
                    // Here formatter holds a callback, which the closing section receives along
                    // with the shared item click handler.
                    UiHelpers.WhoWeAreSection(modifier, finalCard, this.formatter as (Any?) -> Unit, this.onItemClick)
                }
            }
        } else {
            val model = this.events as BaseCalendarModel
            val initialMonth = this.headers as CalendarMonth
            // Index 0 shows the initial month; index n adds n months to its start date in the
            // model's zone and asks the model for that month, so index 3 is three months later,
            // crossing a year end if needed.
            val month = if (index > 0) {
                val currentInstant = Instant.ofEpochMilli(initialMonth.startUtcTimeMillis)
                val currentDate = currentInstant.atZone(CalendarModel.zone).toLocalDate()
                val nextDate = currentDate.plusMonths(index.toLong())
                (model as CalendarModel).monthOf(nextDate)
            } else {
                initialMonth
            }
            val modifier = receiver.a(Modifier)
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement2.vertical,
                horizontalAlignment = Alignment.horizontal,
                content = {
                    val textStyle = ColumnLayoutHelper.textStyleFor(TypographyKey.MonthLabel)
                    val state = settings as CalendarState
                    val calendarSettings = onAction as CalendarSettings
                    SurfaceHost(
                        textStyle,
                        ComposableLambda2.rememberLambda(
                            1622100276,
                            CalendarAdapter(calendarSettings, month, rows, state, 5)
                        )
                    )

                    val rangeStartParam = rangeStart as Long?
                    val rangeEndParam = rangeEnd as Long?
                    val rangeDateRange = if (rangeStartParam != null && rangeEndParam != null) {
                        // Both ends become days of the model and are compared with this month's
                        // UTC bounds; a range wholly before or after the month yields null.
                        remember(rangeStartParam, rangeEndParam) {
                            val startDate = model.getDay(rangeStartParam)
                            val endDate = model.getDay(rangeEndParam)

                            val monthEndMillis = month.endUtcTimeMillis
                            val startMillis = startDate.utcTimeMillis
                            val endMillis = endDate.utcTimeMillis

                            val calendarMonStartMillis = month.startUtcTimeMillis
                            // Only a range that overlaps this month is highlighted
                            if (startMillis <= monthEndMillis && endMillis >= calendarMonStartMillis) {
                                // int is true when the range starts inside this month and
                                // endOfMonth when it ends inside it; otherwise the highlight runs
                                // from the month's first cell or to its last.
                                val int = startMillis >= calendarMonStartMillis
                                val endOfMonth = endMillis <= monthEndMillis
                                val startSlot = month.daysFromStartOfWeekToFirstOfMonth
                                // Indices count cells from the first cell of the first week: with
                                // startSlot 3, a range starting on day 5 gives index 7, column 0
                                // of row 1, and a range running past a 30-day month ends at index
                                // 32, column 4 of row 4.
                                val startIndex =
                                    if (int) (startSlot + startDate.dayOfMonth) - 1 else startSlot
                                val endIndex =
                                    startSlot + (if (endOfMonth) endDate.dayOfMonth else month.numberOfDays) - 1
                                // Grid cell (column, row) of the first and last highlighted day
                                val start = AppTheme.offsetOf(startIndex % 7, startIndex / 7)
                                val end = AppTheme.offsetOf(endIndex % 7, endIndex / 7)
                                // The flags travel with the cell offsets, recording whether each
                                // end is a real range end or was clipped to the month edge.
                                DayRange(start, end, int, endOfMonth)
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }

                    val today = formatter as CalendarDate
                    DayGrid.MonthDays(
                        month,
                        onItemClick,
                        today.utcTimeMillis,
                        rangeStartParam,
                        rangeEndParam,
                        rangeDateRange,
                        calendarSettings,
                        theme as DayStyle,
                        state
                    )
                }
            )
        }
    }
}
