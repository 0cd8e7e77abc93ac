package app.article

import app.adapter.ArticleFeedSource as Adapter1
import app.adapter.Adapter2
import ads.interstitial.InterstitialAdThrottle
import analytics.tracking.AnalyticsTracker2
import android.content.Context
import app.config.MediaTtsRepository
import blocks.AdItem
import blocks.AdSpecialColumnItem
import blocks.AdSpecialItem
import blocks.AreaHeaderItem
import app.header2.BlockItem
import blocks.BlockNewsItem
import blocks.CarouselItem
import blocks.CartoonItem
import blocks.DoubleCardItem
import blocks.HighlightedNewsItem
import blocks.LargeTitleItem
import blocks.LastUpdateItem
import blocks.LinksItem
import blocks.NewsItem
import blocks.PairItem
import blocks.SeparatorItem
import blocks.SpecialItem
import blocks.TitleItem
import business.PhotoMedia
import business.VideoMedia
import com.amazon.device.ads.p0_2
import com.amazon.device.ads.t0_2
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.jalrevex.jalrevex.R
import com.google.firebase.messaging.x_2
import app.remoteconfig2.RemoteConfigManager
import constants.AreaType
import app.content.model.ContentFormat
import constants.ContentType
import constants.DisplayMode
import constants.GroupLayout
import content.Author
import content.ContentSummary
import content.ImageData
import app.remoteconfig.RemoteConfigRepository
import app.content.model2.AccessLevel
import app.content.model2.ContentStatus
import app.content.model2.UserTier
import format.ErrorReporter2
import app.handler.TaggedHandler
import app.headers.SectionHeaderProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.ui5.SettingsHolder as ListenerAdapter
import mappers.addBrief
import mappers.addCarouselItems
import mappers.containsLinksItem
import mappers.isGame
import mappers.toAreaHeaderItem
import mappers.toCardViewEntity
import mappers.toGameItem
import mappers.toLinksItem
import app.navigation2.NavigationManager
import app.billing2.BlockingFeatureConfig
import audio.tts.NewsPlayerTracker
import app.navigation.NavCommand
import app.handlers.SharedHandler
import app.viewmodel.StatefulViewModel
import app.analytics2.PageViewTracker
import app.ui.appearance.UiHelpers2
import app.ui.appearance.navigateTo
import app.ui.appearance.openLogin
import app.ui4.UiUtils
import utils.AppUtils
import app.core.viewmodel.ScopedViewModel
import java.util.Locale

class ArticleViewModel(
    val navigationManager: NavigationManager,
    val taskHandler: x_2,
    val taggedHandler: TaggedHandler,
    val sharedHandler: SharedHandler,
    val adsProvider: t0_2,
    val getEditionUseCase: RemoteConfigRepository,
    val statefulViewModel: StatefulViewModel,
    val audioDetailRepository: MediaTtsRepository,
    val pageViewTracker: PageViewTracker,
    val analyticsManager: AnalyticsTracker2,
    val userDataAdapter: Adapter2,
    playerAds: p0_2,
    val secondaryTaskHandler: x_2,
    val remoteConfigAdapter: Adapter2,
    val featuresAdapter: Adapter1,
    val restrictionHandler: x_2,
    val sectionHeaderProvider: SectionHeaderProvider,
    val interAdsManager: InterstitialAdThrottle,
    businessConfigAdapter: ListenerAdapter
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * items starts as null, not empty, so "never loaded" can be told apart from "loaded with
     * nothing".
     */
    val mutableState = MutableStateFlow(
        CardRenderer(
            isLoading = false,
            hasError = false,
            isFirstLoad = true,
            isSubscriber = false,
            userId = "",
            isNewsSection = true,
            items = null,
            isFullReload = false,
            sectionId = null,
            sectionUrl = null,
            frontPageId = null,
            blockingConfig = BlockingFeatureConfig(),
            isSpecial = false,
            ttsRestriction = BlockingFeatureConfig(),
            showTtsRestriction = false,
            ttsUnavailableIds = emptySet()
        )
    )
    val uiState: StateFlow<CardRenderer> = mutableState.asStateFlow()
    /**
     * The tracker asks this model for permission and reports unavailable content through these
     * callbacks.
     */
    val newsPlayerTracker = NewsPlayerTracker(
        analyticsManager,
        scope,
        ::checkTtsPermission,
        playerAds,
        ::showTtsUnavailable,
        { dismissTtsRestriction() }
    )
    val modelState = NewsCoverModelState(
        null,
        UserEntitlements(),
        null,
        null,
        null,
        null,
        null,
        false,
        "landing",
        emptyMap(),
        Long.MAX_VALUE,
        false,
        false,
        LandingTrackingData(),
        false,
        false
    )
    val refreshTimeMillis: Int

    init {
        val edition = getEditionUseCase.preferences.getEditionId()
        val business = (businessConfigAdapter.source as RemoteConfigManager).getBusinessConfig()[edition]
        // refreshTime is in seconds and defaults to 900 when the edition has no business config,
        // giving 900000 ms.
        refreshTimeMillis = (business?.refreshTime ?: 900) * 1000
    }

    fun onFrontPageLoaded() {
        val state = modelState
        val frontPage = state.frontPage ?: return
        val cachedOn = frontPage.cachedOn
        // A different copy of the front page replaces the items shown so far
        if (cachedOn != state.itemsCachedOn) {
            mutableState.update { it.copy(items = emptyList()) }
        }
        mutableState.update { current ->
            val headerConfig = (featuresAdapter.source as RemoteConfigManager).getHeaderConfig()
            val edition = getEditionUseCase.preferences.getEditionId()
            val colorConfig = (remoteConfigAdapter.source as RemoteConfigManager).getGameColors()
            val userId = (userDataAdapter.source as Adapter2).getUserData()?.userId ?: ""
            val frontPageName = state.frontPage?.name
            val sectionId = state.sectionId
            // Relies on UserTier ordering: any level above REGISTERED counts as a subscriber.
            val isSubscriber = state.entitlements.userLevel > UserTier.REGISTERED
            // Access is reset to UNDEFINED on every load, so a previous blocking decision is not
            // carried into new items.
            val blockingConfig = current.blockingConfig.copy(access = AccessLevel.UNDEFINED)
            val page = state.frontPage
            val isSpecial = page != null && page.isSpecial
            val items = if (page != null) {
                val showUpdateBanner = state.showUpdateBanner
                val entitlements = state.entitlements
                val tab = state.tab
                val currentSectionId = state.sectionId
                val isCover = state.pageType == "portada"
                buildList<BlockItem> {
                    val areas = page.areas
                    // The lifestyle section uses only double cards: no update banner, area
                    // headers, separators or rectangle ads.
                    if (page.section == "estilo-de-vida") {
                        if (areas != null) {
                            // Lifestyle cards are shown two by two
                            var index = 0
                            for (content in areas.flatMap { it.groups }.flatMap { it.contents }) {
                                val card = content.toCardViewEntity() ?: continue
                                val lifestyleCard = card.copy(
                                    properties = card.properties.copy(
                                        showTopSeparator = false,
                                        showBottomSeparator = false,
                                        isFeatured = false
                                    )
                                )
                                // Each run of five cards is one card alone, then two pairs. A card
                                // completes the previous row only if that row has an empty second
                                // slot and the index is not 1 modulo 5. For indices 0 to 9 this
                                // gives 0 alone, (1,2), (3,4), 5 alone, (6,7), (8,9). Rows
                                // starting at a multiple of five are marked as group starts, and
                                // index 0 is also marked as first.
                                val pending = (lastOrNull() as? DoubleCardItem)
                                    ?.takeIf { it.second == null && index % 5 != 1 }
                                val item = if (pending == null) {
                                    DoubleCardItem(lifestyleCard, null, index % 5 == 0, index == 0)
                                } else {
                                    removeIf { it == pending }
                                    DoubleCardItem(pending.first, lifestyleCard, pending.isGroupStart, pending.isFirst)
                                }
                                add(item)
                                index++
                            }
                        }
                    } else {
                        val updatedAt = page.updatedAt
                        if (updatedAt > 0 && showUpdateBanner && isCover) {
                            // updatedAt is in seconds. The banner shows only on the cover page
                            // when enabled and updatedAt is positive.
                            val millis = 1000L * updatedAt
                            val locale = Locale.getDefault()
                            val day = UiHelpers2.formatDate(millis, "d ")
                            // Month names are cut to three letters and uppercased with the default
                            // locale, e.g. "d " + "MMM" + " yyyy" gives "5 MAR 2020".
                            val month = UiHelpers2.formatDate(millis, "MMM").take(3).uppercase(locale)
                            val date = day + month + UiHelpers2.formatDate(millis, " yyyy")
                            val time = UiHelpers2.formatDate(millis, "HH:mm z")
                            val userLevel = entitlements.userLevel
                            // SUBSCRIBED_BASIC is offered premium, lower levels are offered a
                            // subscription, and higher levels get no button.
                            val buttonText = if (userLevel == UserTier.SUBSCRIBED_BASIC) {
                                R.string.buy_premium
                            } else if (entitlements.userLevel < UserTier.SUBSCRIBED_BASIC) {
                                R.string.subscribe_text
                            } else {
                                null
                            }
                            add(LastUpdateItem(date, time, buttonText))
                        }
                        if (areas != null) {
                            for (area in areas) {
                                val hasFooter = area.groups.any { !it.footerLinks.isNullOrEmpty() }
                                // Computed before this area adds its own header, so it only
                                // reflects headers from earlier areas.
                                val hasAreaHeader = any { it is AreaHeaderItem }
                                val isLastArea = area == areas.lastOrNull()
                                val header = area.header
                                // No area header is added while the list is empty. The first area
                                // gets one only if the update banner was added above it.
                                if (isNotEmpty()) {
                                    // Stories, video and footer-link areas never get an area
                                    // header. Other areas get one when the header is marked
                                    // alwaysShow, when the area is horizontal, or when the title
                                    // is not blank.
                                    val showHeader = if (!AppUtils.isStoriesArea(area) && !AppUtils.isVideoArea(area) && !hasFooter) {
                                        (header?.alwaysShow ?: false) || AppUtils.isHorizontalArea(area) ||
                                            !header?.title.isNullOrBlank()
                                    } else {
                                        false
                                    }
                                    if (showHeader) {
                                        val headerItem = toAreaHeaderItem(area, hasPreviousHeader = hasAreaHeader)
                                        if (headerItem != null) {
                                            add(headerItem)
                                        }
                                    }
                                }
                                val properties = page.properties
                                if (AppUtils.isStoriesArea(area)) {
                                    addCarouselItems(this, area, properties, false)
                                } else if (AppUtils.isVideoArea(area)) {
                                    addCarouselItems(this, area, properties, true)
                                } else if (AppUtils.isHorizontalArea(area)) {
                                    val carousels = area.groups.map { group ->
                                        val title = header?.name
                                        val cards = AppUtils.getVisibleContents(group).mapNotNull { content ->
                                            content.toCardViewEntity()?.let { NewsItem(card = it) }
                                        }
                                        CarouselItem(title, cards)
                                    }
                                    addAll(carousels)
                                } else {
                                    val groups = area.visibleGroups
                                    for (group in groups) {
                                        val isFirstGroup = group == groups.firstOrNull()
                                        val isLastGroup = group == groups.lastOrNull()
                                        val groupTitle = AppUtils.getGroupTitle(group)
                                        val contents = group.contents
                                        val layout = group.layout
                                        val titleItem: BlockItem? = if (groupTitle != null) {
                                            val count = contents.count { !AppUtils.isBrief(it) }
                                            // More than three non-brief contents in an
                                            // ECONOMY_GROUP_2 layout get the large title. Briefs
                                            // are not counted.
                                            if (count > 3 && layout == GroupLayout.ECONOMY_GROUP_2.value) {
                                                LargeTitleItem(groupTitle)
                                            } else {
                                                TitleItem(groupTitle)
                                            }
                                        } else {
                                            null
                                        }
                                        if (titleItem != null) {
                                            add(titleItem)
                                        }
                                        val visibleCount = contents.count { !AppUtils.isBrief(it) }
                                        val isWideGroup = visibleCount > 3 &&
                                            listOf(GroupLayout.THEMATIC_C4.value, GroupLayout.ECONOMY_GROUP_2.value).contains(layout)
                                        val options = area.options
                                        val isDailyOpening = layout == GroupLayout.DAILY_OPENING_C4.value &&
                                            !(options != null && options.isCompact)
                                        // Paired layouts only pair when the header is alwaysShow
                                        // or the group has a title. Otherwise they fall through to
                                        // single items.
                                        val isPairedLayout = if (layout == GroupLayout.OPENING_COVERAGE_C4.value || isDailyOpening || isWideGroup) {
                                            (header?.alwaysShow ?: false) || AppUtils.getGroupTitle(group) != null
                                        } else {
                                            false
                                        }
                                        val isClosing = listOf(
                                            GroupLayout.CLOSING_FRIEZE.value,
                                            GroupLayout.CLOSING_FRIEZE_THEMATIC.value,
                                            GroupLayout.MAGAZINE_CLOSING.value
                                        ).contains(layout)
                                        // Branded two-column groups pair only with a non-blank
                                        // area title and at least two contents.
                                        val isBranded = !header?.title.isNullOrBlank() &&
                                            layout == GroupLayout.BRANDED_COL_2.value && contents.size >= 2
                                        val usePairs = isPairedLayout || isClosing || isBranded
                                        val featureEnabled = headerConfig.isEnabled
                                        val groupHeader = group.header
                                        if (usePairs) {
                                            // Contents are laid out in pairs of news items
                                            for (content in contents) {
                                                // Briefs are excluded here, so a trailing brief does
                                                // not stop the last real story from being treated as
                                                // last.
                                                val nonBrief = contents.filter { !AppUtils.isBrief(it) }
                                                val isLastContent = nonBrief.lastOrNull() == content
                                                // Only the very last entry in the list can be
                                                // completed. If a brief or game item was added after
                                                // a half-filled pair, the next content opens a new
                                                // pair and the old one keeps an empty second slot.
                                                val pending = (lastOrNull() as? PairItem)?.takeIf { it.second == null }
                                                val isLive = AppUtils.isLiveContent(content)
                                                val hasVideo = content.type == ContentType.VIDEO.value ||
                                                    content.media?.any { it is VideoMedia } == true
                                                val card = content.toCardViewEntity(
                                                    isLive = isLive,
                                                    hasVideo = hasVideo,
                                                    featureEnabled = featureEnabled
                                                )
                                                var item: BlockItem? = null
                                                var addSeparator = false
                                                if (card != null) {
                                                    // Game detection comes before the brief check, so a
                                                    // game content never goes through addBrief.
                                                    if (isGame(content)) {
                                                        item = toGameItem(this, content, card.category ?: "", header?.id ?: "", colorConfig)
                                                    } else if (!AppUtils.isBrief(content)) {
                                                        // The last non-brief content never opens a pair. It
                                                        // either completes a pending one or stands alone
                                                        // below. With A, B, C the result is (A,B), a
                                                        // separator, then C alone. With A, B, C, D it is
                                                        // (A,B), a separator, then (C,D) with no separator.
                                                        if (pending != null) {
                                                            remove(pending)
                                                            val newsItem = NewsItem(
                                                                highlighted = AppUtils.isHighlightedArea(area),
                                                                areaType = area.type,
                                                                card = card
                                                            )
                                                            // A separator follows each completed pair except the
                                                            // pair that holds the group's last content.
                                                            addSeparator = !isLastContent
                                                            item = PairItem(
                                                                pending.first,
                                                                newsItem,
                                                                pending.title,
                                                                isLastContent,
                                                                pending.isLastGroup,
                                                                pending.isFirstGroup,
                                                                pending.isBranded
                                                            )
                                                        } else if (!isLastContent) {
                                                            val newsItem = NewsItem(
                                                                highlighted = AppUtils.isHighlightedArea(area),
                                                                areaType = area.type,
                                                                card = card
                                                            )
                                                            val title = groupHeader?.let { ErrorReporter2.headerTitle(it) }
                                                            val isBrandedContent = AppUtils.isBrandedArea(area) ||
                                                                content.metadata?.category == ContentType.BRANDED_CONTENT.value
                                                            item = PairItem(newsItem, null, title, false, isLastGroup, isFirstGroup, isBrandedContent)
                                                        } else {
                                                            val format = content.format
                                                            if (format == ContentFormat.VINETA.value) {
                                                                val newsItem = NewsItem(areaType = area.type, card = card)
                                                                item = CartoonItem(newsItem, AppUtils.hasImage(content.media))
                                                            } else if (format == ContentFormat.SPECIAL.value) {
                                                                val newsItem = NewsItem(
                                                                    highlighted = AppUtils.isHighlightedArea(area),
                                                                    areaType = area.type,
                                                                    isFirstGroup = isFirstGroup,
                                                                    isFirstInGroup = false,
                                                                    card = card
                                                                )
                                                                item = SpecialItem(newsItem, content.sponsor, isLastGroup, true)
                                                            } else {
                                                                item = NewsItem(
                                                                    highlighted = AppUtils.isHighlightedArea(area),
                                                                    isLastInGroup = true,
                                                                    isLastGroup = isLastGroup,
                                                                    areaType = area.type,
                                                                    card = card
                                                                )
                                                            }
                                                        }
                                                    } else {
                                                        // Briefs produce no item here. addBrief adds them to
                                                        // the list itself.
                                                        addBrief(this, card, isLastGroup)
                                                    }
                                                }
                                                if (item != null) {
                                                    add(item)
                                                    if (addSeparator) {
                                                        add(SeparatorItem(false))
                                                    }
                                                }
                                            }
                                        } else {
                                            for (content in contents) {
                                                val nonBrief = contents.filter { !AppUtils.isBrief(it) }
                                                val isFirstContent = content == nonBrief.firstOrNull()
                                                val isLastContent = content == nonBrief.lastOrNull()
                                                val isDailyCompact = layout == GroupLayout.DAILY_OPENING_C4.value &&
                                                    options != null && options.isCompact
                                                val isLive = AppUtils.isLiveContent(content)
                                                val highlighted = isDailyCompact && isFirstContent
                                                val type = content.type
                                                val hasVideo = type == ContentType.VIDEO.value ||
                                                    content.media?.any { it is VideoMedia } == true
                                                val card = content.toCardViewEntity(isLive, hasVideo, highlighted, featureEnabled)
                                                // HTML content is handled before the card null
                                                // check, so it can produce links without a card.
                                                // Only one LinksItem is kept per list: once
                                                // containsLinksItem reports one, further HTML
                                                // content is skipped.
                                                val item: BlockItem? = if (type == ContentType.HTML.value) {
                                                    val htmlContent = if (containsLinksItem(this)) null else content
                                                    if (htmlContent != null) {
                                                        val title = groupHeader?.let { ErrorReporter2.headerTitle(it) }
                                                        val linkUrl = htmlContent.linkUrl?.takeUnless { it.isBlank() }
                                                        // The links list is preferred. Otherwise a single
                                                        // LinksItem is built from a non-blank linkUrl.
                                                        // Otherwise nothing is added.
                                                        htmlContent.links?.let {
                                                            toLinksItem(it, title, htmlContent, htmlContent.linkTitle, linkUrl)
                                                        } ?: linkUrl?.let { LinksItem(it, htmlContent.linkTitle) }
                                                    } else {
                                                        null
                                                    }
                                                } else if (card != null) {
                                                    if (isGame(content)) {
                                                        toGameItem(this, content, card.category ?: "", header?.id ?: "", colorConfig)
                                                    } else if (AppUtils.isBrief(content)) {
                                                        // As in the paired branch, addBrief adds the brief
                                                        // itself, so null avoids adding it twice.
                                                        addBrief(this, card, isLastGroup)
                                                        null
                                                    } else {
                                                        val category = content.metadata?.category
                                                        // Order matters: branded wins over block display
                                                        // mode, which wins over advertising specials, live
                                                        // content and the compact daily opening.
                                                        if (AppUtils.isBrandedArea(area) || category == ContentType.BRANDED_CONTENT.value) {
                                                            val newsItem = NewsItem(
                                                                highlighted = AppUtils.isHighlightedArea(area),
                                                                areaType = area.type,
                                                                isFirstGroup = isFirstGroup,
                                                                isFirstInGroup = isFirstContent,
                                                                card = card
                                                            )
                                                            SpecialItem(newsItem, content.sponsor, isLastGroup, isLastContent)
                                                        } else if (group.displayMode == DisplayMode.BLOCK.value) {
                                                            val newsItem = NewsItem(
                                                                highlighted = AppUtils.isHighlightedArea(area),
                                                                areaType = area.type,
                                                                card = card
                                                            )
                                                            BlockNewsItem(newsItem, isLastContent, isFirstContent)
                                                        } else if (category == ContentType.ADVERTISING_SPECIAL.value) {
                                                            val newsItem = NewsItem(
                                                                highlighted = AppUtils.isHighlightedArea(area),
                                                                isLastInGroup = isLastContent,
                                                                isLastGroup = isLastGroup,
                                                                areaType = area.type,
                                                                card = card
                                                            )
                                                            // This is a substring match on the layout string, so
                                                            // any layout containing the COL_4 value uses the
                                                            // column variant.
                                                            if (layout.contains(GroupLayout.COL_4.value)) {
                                                                val title = groupHeader?.let { ErrorReporter2.headerTitle(it) }
                                                                AdSpecialColumnItem(newsItem, title, isLastGroup)
                                                            } else {
                                                                val title = groupHeader?.let { ErrorReporter2.headerTitle(it) }
                                                                AdSpecialItem(newsItem, title, isLastGroup, isLastContent)
                                                            }
                                                        } else if (AppUtils.isLiveContent(content)) {
                                                            val newsItem = NewsItem(
                                                                highlighted = AppUtils.isHighlightedArea(area),
                                                                areaType = area.type,
                                                                card = card
                                                            )
                                                            HighlightedNewsItem(newsItem, false)
                                                        } else if (type == ContentType.ITEM.value && hasFooter || type == ContentType.AD.value) {
                                                            null
                                                        } else if (isDailyCompact && !isFirstContent) {
                                                            val newsItem = NewsItem(
                                                                highlighted = AppUtils.isHighlightedArea(area),
                                                                areaType = area.type,
                                                                card = card
                                                            )
                                                            HighlightedNewsItem(newsItem, true)
                                                        } else {
                                                            val title = header?.let { ErrorReporter2.headerTitle(it) }
                                                            NewsItem(
                                                                title,
                                                                AppUtils.isHighlightedArea(area),
                                                                isLastContent,
                                                                isLastGroup,
                                                                area.type,
                                                                isFirstGroup,
                                                                isFirstContent,
                                                                card
                                                            )
                                                        }
                                                    }
                                                } else {
                                                    null
                                                }
                                                if (item != null) {
                                                    add(item)
                                                }
                                            }
                                        }
                                        // Footer links are skipped once the list already holds a
                                        // LinksItem, the same one-per-list rule as for HTML
                                        // content.
                                        val footerLinks = if (!containsLinksItem(this) && hasFooter) group.footerLinks else null
                                        if (footerLinks != null) {
                                            val linksItem = toLinksItem(
                                                footerLinks,
                                                groupHeader?.let { ErrorReporter2.headerTitle(it) },
                                                null,
                                                group.footerTitle,
                                                null
                                            )
                                            if (linksItem != null) {
                                                add(linksItem)
                                            }
                                        }
                                    }
                                }
                                val last = lastOrNull()
                                // A title with nothing below it is dropped
                                if (last is LargeTitleItem || last is TitleItem) {
                                    remove(last())
                                } else if (isNotEmpty() && !isLastArea) {
                                    val areaType = area.type
                                    if (areaType != AreaType.PODCAST.value &&
                                        !AppUtils.isStoriesArea(area) &&
                                        !AppUtils.isVideoArea(area) &&
                                        (AppUtils.getAreaLayout(area) != "cabecera" || areaType != "cabecera") &&
                                        lastOrNull() !is LinksItem &&
                                        lastOrNull() !is AreaHeaderItem &&
                                        lastOrNull() !is SeparatorItem
                                    ) {
                                        add(SeparatorItem(true))
                                    }
                                }
                            }
                        }
                        val adSectionId = currentSectionId ?: ""
                        val userLevel = entitlements.userLevel
                        if (tab != null) {
                            val rectAds = tab.rectAds
                            if (rectAds != null) {
                                // Rectangle ads are placed between news items at the configured positions
                                val section = UiUtils.findSection(tab, adSectionId)
                                val newsItems = filter { it is NewsItem || it is SpecialItem || it is HighlightedNewsItem }
                                var position = 1
                                // Picks indices into the news-like items, not into the whole list.
                                // For example, firstPosition 2, interval 4, 11 news items and
                                // maxAds 2 give 2 and 6. interval must be above 0, because step
                                // throws IllegalArgumentException otherwise. firstPosition must
                                // not be negative, or the lookup below fails.
                                val positions = (rectAds.firstPosition until newsItems.size step rectAds.interval).take(rectAds.maxAds)
                                for (newsIndex in positions) {
                                    // newsItems is a snapshot taken before any ad is inserted.
                                    // indexOf looks up the current position, so ads added earlier
                                    // are already accounted for. The ad goes in front of the news
                                    // item.
                                    var insertAt = indexOf(newsItems[newsIndex])
                                    if (insertAt > 0) {
                                        // When a title sits right before the news item, the ad
                                        // moves below the news item so the title stays attached to
                                        // its first story.
                                        if (get(insertAt - 1) is TitleItem) {
                                            insertAt++
                                        }
                                    }
                                    val adUnit = UiUtils.buildAdUnit(edition, section?.adUnitPath)
                                    // A section without a URL falls back to this fixed content URL
                                    // for ad targeting.
                                    val contentUrl = section?.url ?: "https://news.example/"
                                    // Ad positions are numbered from 1 in insertion order.
                                    add(insertAt, AdItem(position, userLevel, adUnit, contentUrl))
                                    position++
                                }
                            }
                        }
                    }
                }
            } else {
                null
            }
            current.copy(
                isLoading = false,
                isSubscriber = isSubscriber,
                userId = userId,
                items = items,
                isFullReload = false,
                sectionId = sectionId,
                frontPageId = frontPageName,
                blockingConfig = blockingConfig,
                isSpecial = isSpecial
            )
        }
        state.landingTracking = LandingTrackingData()
        // Remembered so that reloading the same cached copy does not clear the list first.
        state.itemsCachedOn = cachedOn
        // Contents without an id are left out of the summary map.
        val summaries = frontPage.areas?.flatMap { area ->
            area.groups.flatMap { group ->
                group.contents.mapNotNull { content ->
                    val id = content.id ?: return@mapNotNull null
                    val authors = (content.authors ?: emptyList()).map { author ->
                        Author(
                            author.name ?: "",
                            author.url ?: "",
                            author.role ?: "",
                            ImageData(url = author.imageUrl ?: "", aspectRatio = 1.0F)
                        )
                    }
                    val date = content.date ?: 0L
                    val metadata = content.metadata
                    val isPremium = if (metadata != null) metadata.isPremium == true else false
                    val media = content.media?.firstOrNull {
                        // A video counts as the summary image only with a non-blank videoId. The
                        // first photo or such video wins.
                        it is PhotoMedia || (it is VideoMedia && !it.videoId.isBlank())
                    }
                    val image = if (media != null) {
                        val height = media.height?.toFloat() ?: 0.0F
                        val width = media.width?.toFloat() ?: 0.0F
                        // A missing or zero height falls back to 1.33. A missing width with a
                        // height gives 0. For example, 1200 by 800 gives 1.5.
                        val aspectRatio = if (height == 0.0F) 1.33F else width / height
                        ImageData(
                            url = media.url ?: "",
                            caption = media.caption ?: "",
                            aspectRatio = aspectRatio,
                            contentUrl = content.url ?: "",
                            embedUrl = media.getEmbedUrl() ?: "",
                            shareUrl = media.getShareUrl() ?: ""
                        )
                    } else {
                        null
                    }
                    ContentSummary(
                        id,
                        content.title,
                        content.summary,
                        content.url,
                        authors,
                        date,
                        image,
                        content.isExclusive,
                        isPremium
                    )
                }
            }
        } ?: emptyList()
        // associateBy keeps the last summary when ids repeat across groups.
        modelState.contentsById = summaries.associateBy { it.id }
        // Called after the state update so the tracker sees the new items and loading flag.
        trackPageView()
    }

    fun loadFrontPage(fullReload: Boolean = true, silent: Boolean = true) {
        val state = modelState
        // A silent load leaves the current state untouched and shows no loading indicator.
        if (!silent) {
            mutableState.update { current ->
                val sectionId = state.sectionId
                val section = if (sectionId != null) UiUtils.findSection(state.tab, sectionId) else null
                val sectionUrl = if (section != null) section.url else state.tab?.url
                val lowerUrl = sectionUrl?.lowercase(Locale.ROOT) ?: ""
                val gameKeywords = listOf("juego", "juegos", "game", "games")
                // Game sections are not treated as news sections
                val isNewsSection = !sectionUrl.isNullOrEmpty() && gameKeywords.none { lowerUrl.contains(it) }
                current.copy(
                    isLoading = true,
                    hasError = false,
                    isNewsSection = isNewsSection,
                    isFullReload = fullReload,
                    sectionUrl = sectionUrl,
                    ttsUnavailableIds = emptySet()
                )
            }
        }
        val frontPageUrl = state.frontPageUrl
        if (frontPageUrl != null) {
            // Cleared before loading, so onFrontPageLoaded returns early until the new page
            // arrives. With no URL nothing is loaded.
            state.frontPage = null
            launchWith(backgroundContext, SubscriptionViewModel(this, frontPageUrl, null))
        }
    }

    suspend fun checkTtsPermission(contentId: String, restriction: ContentStatus): Boolean {
        // The restriction sheet shows for any access other than CAN_READ. Only CAN_READ lets
        // playback proceed.
        val result = restrictionHandler.K(contentId, restriction)
        mutableState.update {
            it.copy(ttsRestriction = result, showTtsRestriction = result.access != AccessLevel.CAN_READ)
        }
        return result.access == AccessLevel.CAN_READ
    }

    private fun showTtsUnavailable(contentId: String) {
        // Ids are kept in a set, so repeated reports for one content add nothing.
        mutableState.update { it.copy(ttsUnavailableIds = it.ttsUnavailableIds + contentId) }
    }

    fun dismissTtsRestriction() {
        mutableState.update {
            it.copy(ttsRestriction = BlockingFeatureConfig(), showTtsRestriction = false)
        }
        // Dropping the pending action keeps a dismissed restriction from running playback later.
        newsPlayerTracker.pendingAction = {}
    }

    fun openLogin(context: Context) {
        navigationManager.openLogin(context, onLoginResult = ::handleLoginResult)
    }

    private fun handleLoginResult(isLogged: Boolean) {
        // A successful login reloads with the defaults: full reload, silent.
        if (isLogged) {
            loadFrontPage()
        }
    }

    fun openSubscriptionLanding(type: String) {
        val path = "/subscriptions/{type_landing}".replace("{type_landing}", type)
        navigationManager.navigateTo(NavCommand(path, mapOf()))
        val state = modelState
        // Marks the landing as opened so the next page view carries it. It is reset on each front
        // page load.
        state.landingTracking = LandingTrackingData.markSubscriptionOpened(state.landingTracking)
    }

    fun trackPageView() {
        val state = modelState
        // Tracks at most once until pageViewTracked is cleared elsewhere, and only when resumed
        // with a loaded, error-free, non-empty page.
        if (state.isResumed && !state.pageViewTracked) {
            val value = mutableState.value
            val frontPage = state.frontPage
            if (frontPage != null && !value.isLoading && !value.hasError) {
                val items = value.items
                if (!items.isNullOrEmpty()) {
                    val sectionUrl = value.sectionUrl ?: ""
                    val frontPageName = frontPage.name ?: ""
                    val sectionId = state.sectionId ?: ""
                    val subSection = state.subSection ?: ""
                    val pageType = state.pageType.toString()
                    // Ads already shown count even when none are in the current items.
                    val hasAds = items.any { it is AdItem } || state.adsShown
                    pageViewTracker.trackPageView(
                        frontPageName,
                        sectionId,
                        subSection,
                        pageType,
                        hasAds,
                        sectionUrl,
                        cachedOn = frontPage.cachedOn
                    )
                    state.pageViewTracked = true
                }
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // Releases the player tracker once the model's scope is cleared.
        newsPlayerTracker.release()
    }
}
