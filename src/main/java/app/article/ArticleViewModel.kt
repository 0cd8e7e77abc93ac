/*
 * Turns a mapped front page into the flat list of blocks a news cover screen shows, and drives its
 * loading, auto-refresh, text-to-speech access and page-view reporting. loadFrontPage puts the
 * screen into the loading state, clears the page held in pageState and starts the load; its
 * success callback stores the page and calls buildItems. buildItems walks areas, groups and
 * contents, picks a block type for each, publishes the list with one update of mutableState, then
 * calls trackPageView. pageState is the shared, mutable screen context (section, tab,
 * entitlements, flags) that these methods read and that outside helpers write through params.
 * Observers read uiState, and TTS events come back through the callbacks handed to
 * newsPlayerTracker.
 */
package app.article

import app.adapter.ArticleFeedSource as Adapter1
import app.adapter.Adapter2
import ads.interstitial.InterstitialAdThrottle
import analytics.tracking.AnalyticsTracker2
import android.content.Context
import app.config.MediaTtsRepository
import app.header2.Ads
import app.header2.BlockItem
import app.header2.Carousel
import app.header2.ImageBlock
import app.header2.LifestyleBlock
import app.header2.DoubleBlockHeader
import app.header2.NewsBlock
import app.header2.NewsColumnCard
import app.header2.SimpleBlockHeader
import app.header2.BrandedContent
import app.business.AreaBusiness
import app.business.ContentBusiness
import app.business.FrontPageBusiness
import app.business.PhotoBusiness
import app.business.VideoBusiness
import com.amazon.device.ads.p0_2
import com.amazon.device.ads.t0_2
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.jalrevex.jalrevex.R
import com.google.firebase.messaging.x_2
import app.remoteconfig2.RemoteConfigManager
import app.remoteconfig.RemoteConfigRepository
import app.content.model.PageSection as GroupLayout
import app.content.model.PageSection as DisplayMode
import app.content.model.PageSection as AreaType
import app.content.model.ContentFormat as ContentType
import app.content.model.ContentFormat
import com.jalrevex.remoteconfig.data.entities.ConfigBusiness
import com.jalrevex.remoteconfig.data.entities.KickerConfig
import app.content.model2.AccessLevel
import app.content.model2.ContentStatus
import app.content.model2.UserTier
import app.extensions.filterNonAdItems
import app.extensions.getSubtypeOrEmpty
import app.extensions.hasVideo
import app.extensions.isBranded
import app.extensions.isBrief
import app.extensions.isCarousel
import app.extensions.isHighlighted
import app.extensions.isHorizontal
import app.extensions.isLive
import app.extensions.isVideoCarousel
import app.extensions.headerTitle
import app.handler.TaggedHandler
import app.headers.SectionHeaderProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.ui5.SettingsHolder as ListenerAdapter
import app.feed.mapper.containsCarousel
import app.feed.mapper.buildBlockHeader
import app.feed.mapper.buildArticle
import app.feed.mapper.buildMindTrainingCard
import app.feed.mapper.buildDeviceGroup
import app.navigation2.NavigationManager
import app.billing2.BlockingFeatureConfig
import audio.tts.NewsPlayerTracker
import app.navigation.NavCommand
import app.handlers.SharedHandler
import app.viewmodel.StatefulViewModel
import app.analytics2.PageViewTracker
import androidx.core.os.bundleOf
import app.news.ui.AppUiUtils.Companion.navigateWithTransition
import app.session2.SessionManager2
import java.text.SimpleDateFormat
import app.core.viewmodel.ScopedViewModel
import java.util.Locale
import app.header2.Ads as AdItem
import app.header2.NewsColumnAdvertising as AdSpecialColumnItem
import app.header2.AdvertisingSpecial as AdSpecialItem
import app.header2.BlockCard as BlockNewsItem
import app.header2.LifestyleBlock as DoubleCardItem
import app.header2.HighlightedBlock as HighlightedNewsItem
import app.header2.DoubleBlockHeader as LargeTitleItem
import app.header2.Timestamp2 as LastUpdateItem
import app.header2.NewsBlock as NewsItem
import app.header2.NewsColumnCard as PairItem
import app.header2.SeparatorBlock as SeparatorItem
import app.header2.BrandedContent as SpecialItem
import app.header2.SimpleBlockHeader as TitleItem
import app.feed.mapper.addBlockItems as addCarouselItems
import app.feed.mapper.hasItemText as isGame
import app.feed.mapper.appendToLastItem as addBrief
import app.feed.mapper.containsCarousel as containsLinksItem

/**
 * The model works through these handlers, repositories and adapters. Several are cast to concrete
 * types where they are used (RemoteConfigManager, SessionManager2), and those casts throw
 * ClassCastException if a different source is wired in. ScopedViewModel is built here with
 * Dispatchers.IO.
 */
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
    val accessChecker: x_2,
    val remoteConfigAdapter: Adapter2,
    val featuresAdapter: Adapter1,
    val restrictionHandler: x_2,
    val sectionHeaderProvider: SectionHeaderProvider,
    val interAdsManager: InterstitialAdThrottle,
    businessConfigAdapter: ListenerAdapter
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * The cover's UI state. It starts idle: not loading, no error, connected, no page data and no
     * TTS restrictions. Every change below goes through update, which applies its lambda
     * atomically, so writers from the loader callback and the TTS tracker don't lose each other's
     * fields.
     */
    val mutableState = MutableStateFlow(
        NewsCoverUiState(
            isLoading = false,
            isError = false,
            isConnect = true,
            isSubscriber = false,
            idEpAuth = "",
            showSticky = true,
            frontPageData = null,
            isReload = false,
            isRefreshing = false,
            nameSection = null,
            contextUrl = null,
            titleSection = null,
            blockConfig = BlockingFeatureConfig(),
            showConnectionToast = false,
            ttsAccessConfig = BlockingFeatureConfig(),
            showTtsAccessDialog = false,
            ttsUnavailableUrls = emptySet()
        )
    )
    /**
     * Read-only view of mutableState for collectors.
     */
    val uiState: StateFlow<NewsCoverUiState> = mutableState.asStateFlow()
    /**
     * The tracker is given checkTtsPermission to ask for access, showTtsUnavailable to mark a
     * content that cannot be played, and a lambda that runs dismissTtsRestriction. It gets the
     * model's scope and the player ads object. onCleared and resetTts stop its tracking.
     */
    val newsPlayerTracker = NewsPlayerTracker(
        analyticsManager,
        scope,
        ::checkTtsPermission,
        playerAds,
        ::showTtsUnavailable,
        { dismissTtsRestriction() }
    )
    /** The TTS player of the cover's cards (NewsCoverActions plays through it). */
    val ttsManager: NewsPlayerTracker get() = newsPlayerTracker
    /**
     * Mutable screen context shared by buildItems, loadFrontPage, trackPageView and closePaywall,
     * and exposed as params to the section screen helpers that write it. A build reads whatever
     * values it holds at the time it runs.
     */
    val pageState = NewsCoverModelState(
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
        GameCard(),
        false,
        false
    )
    /**
     * Auto-refresh interval in milliseconds, set once in init from the edition's business config.
     * checkRefreshTimer compares elapsed time against it.
     */
    val refreshTimeMillis: Int

    init {
        // Example: a refreshTime of 300 seconds gives 300000 ms. With no config for the current
        // edition, the fallback of 900 seconds gives 900000 ms, fifteen minutes. The map is looked
        // up by edition, so a missing edition yields null rather than throwing.
        val edition = getEditionUseCase.editionRepository.currentEdition()
        val business = (businessConfigAdapter.source as RemoteConfigManager).getBusinessConfig()[edition] as ConfigBusiness?
        refreshTimeMillis = (business?.refreshTime ?: 900) * 1000
    }

    /**
     * Builds the block list from pageState.frontPageBusiness and publishes it. It returns at once
     * when no page is held, so a call before a load completes changes nothing. The
     * "estilo-de-vida" section gets its own pairing layout. Other sections get an optional update
     * banner, per-area headers, per-group blocks, separators and rectangle ads. After publishing,
     * it records the page's publishDate, rebuilds the previews map and reports a page view.
     */
    fun buildItems() {
        val state = pageState
        val frontPage = state.frontPageBusiness ?: return
        val cachedOn = frontPage.publishDate
        // A different copy of the front page replaces the items shown so far
        if (cachedOn != state.publishDate) {
            mutableState.update { it.copy(frontPageData = emptyList()) }
        }
        // Everything below runs inside update's lambda, which can run again if another writer
        // changes mutableState meanwhile. The list is therefore built from scratch on each run,
        // inside the lambda.
        mutableState.update { current ->
            val featureFlags = (featuresAdapter.source as RemoteConfigManager).getFeatureFlags()
            val edition = getEditionUseCase.editionRepository.currentEdition()
            // Game card colours by url prefix ("game_colors"); none configured leaves the cards plain.
            val colorConfig = (remoteConfigAdapter.delegate as RemoteConfigManager).getKickerConfig("game_colors").mapValues { it.value.toString() }
            // The user id comes from the session behind two adapter layers and is published as
            // idEpAuth.
            val userId = ((userDataAdapter.delegate as Adapter2).delegate as SessionManager2).getArcId()
            val frontPageName = state.frontPageBusiness?.title
            val sectionId = state.mSectionName
            // Any tier above REGISTERED counts as a subscriber; this relies on UserTier's
            // ordering.
            val isSubscriber = state.entitlements.userLevel > UserTier.REGISTERED
            // Each build resets accessType to UNDEFINED, so the new list starts without the access
            // decision of a previous page.
            val blockingConfig = current.blockConfig.copy(accessType = AccessLevel.UNDEFINED)
            val page = state.frontPageBusiness
            val items = if (page != null) {
                val showUpdateBanner = state.mShowDate
                val entitlements = state.entitlements
                val tab = state.mTab
                val currentSectionId = state.mSectionName
                // The update banner is added only on the cover section, and only when mShowDate is
                // set.
                val isCover = state.mSection == "portada"
                buildList<BlockItem> {
                    val areas = page.areas?.filterIsInstance<AreaBusiness>()
                    @Suppress("UNCHECKED_CAST")
                    val kickers = page.graphicKickers as Map<String?, KickerConfig>
                    // Sections whose section value is "estilo-de-vida" skip headers, separators
                    // and ads, and show only lifestyle blocks.
                    if (page.section == "estilo-de-vida") {
                        if (areas != null) {
                            // Lifestyle cards are shown two by two
                            var index = 0
                            // Trace of the pairing: index 0 stands alone. Index 1 starts a new
                            // block, because index % 5 == 1 forbids joining the open one. Index 2
                            // joins it, 3 starts a block and 4 joins it. Index 5 stands alone
                            // again and is marked first of its group. So every five cards give one
                            // single and two pairs: 0, (1,2), (3,4), 5, (6,7), (8,9). Contents
                            // without a card are skipped and don't advance index.
                            for (content in areas.flatMap { it.groups }.flatMap { it.contents.filterIsInstance<ContentBusiness>() }) {
                                val card = content.buildArticle() ?: continue
                                val pending = (lastOrNull() as? DoubleCardItem)
                                    ?.takeIf { it.second == null && index % 5 != 1 }
                                val item = if (pending == null) {
                                    LifestyleBlock(card, null, index % 5 == 0, index == 0)
                                } else {
                                    // The open block is removed and replaced by a completed one
                                    // that keeps its first card and both flags. The fourth flag is
                                    // true only on the very first block.
                                    removeIf { it == pending }
                                    LifestyleBlock(pending.first, card, pending.firstOfGroup, pending.hasCarousel)
                                }
                                add(item)
                                index++
                            }
                        }
                    } else {
                        val updatedAt = page.updatedDate
                        if (updatedAt > 0 && showUpdateBanner && isCover) {
                            // updatedDate is in seconds; multiplying by 1000 gives the
                            // milliseconds SimpleDateFormat expects. The date is assembled as the
                            // day and a space, then the month cut to three letters and upper-cased
                            // in the device locale, then a space and the year. The time carries
                            // the zone name.
                            val millis = 1000L * updatedAt
                            val locale = Locale.getDefault()
                            val day = formatDate(millis, "d ")
                            val month = formatDate(millis, "MMM").take(3).uppercase(locale)
                            val date = day + month + formatDate(millis, " yyyy")
                            val time = formatDate(millis, "HH:mm z")
                            val userLevel = entitlements.userLevel
                            // Basic subscribers are offered the premium upgrade and lower tiers
                            // the subscription. Higher tiers get no button (null).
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
                                // True when any group of the area carries photos. Such areas show
                                // no header here, and their groups' photos are added as link
                                // groups after each group's blocks.
                                val hasFooter = area.groups.any { !it.resourcePhotos.isNullOrEmpty() }
                                // Checked before this area's own header is added, so it tells
                                // whether an earlier area already put a block header in the list.
                                // buildBlockHeader receives it as sectionHeader.
                                val hasAreaHeader = any { it is SimpleBlockHeader || it is DoubleBlockHeader }
                                val isLastArea = area == areas.lastOrNull()
                                val header = area.areaHeader
                                // The header is considered only once the list already holds
                                // something. Without an update banner, the first area is therefore
                                // shown without its header.
                                if (isNotEmpty()) {
                                    // Carousels, video carousels and areas with footer photos
                                    // never show the header here. Other areas show it when the
                                    // header asks for its title, when the area is horizontal, or
                                    // when the title is non-blank.
                                    val showHeader = if (!area.isCarousel && !area.isVideoCarousel && !hasFooter) {
                                        (header?.showTitle ?: false) || area.isHorizontal ||
                                            !header?.title.isNullOrBlank()
                                    } else {
                                        false
                                    }
                                    if (showHeader) {
                                        // The kicker is looked up by the header's crossLinking
                                        // key, and a missing key passes null. A null result from
                                        // buildBlockHeader adds nothing.
                                        val headerItem = buildBlockHeader(area, kickers[header?.crossLinking], sectionHeader = hasAreaHeader)
                                        if (headerItem != null) {
                                            add(headerItem)
                                        }
                                    }
                                }
                                val properties = kickers
                                // Carousel and video carousel areas are filled by
                                // addCarouselItems; the last argument tells the video kind apart.
                                if (area.isCarousel) {
                                    addCarouselItems(this, area, properties, false)
                                } else if (area.isVideoCarousel) {
                                    addCarouselItems(this, area, properties, true)
                                } else if (area.isHorizontal) {
                                    // Horizontal areas become one Carousel per group. Each is
                                    // titled with the area header's title and holds a NewsBlock
                                    // for every non-ad content that yields a card.
                                    val carousels = area.groups.map { group ->
                                        val title = header?.title
                                        val cards = group.filterNonAdItems().mapNotNull { content ->
                                            content.buildArticle()?.let { NewsBlock(epNewsCardViewEntity = it) }
                                        }
                                        Carousel(title, ArrayList<BlockItem>(cards))
                                    }
                                    addAll(carousels)
                                } else {
                                    // Other areas are walked group by group over their non-ad
                                    // groups. The first and last flags come from comparing with
                                    // the first and last of that list.
                                    val groups = area.nonAdGroups
                                    for (group in groups) {
                                        val isFirstGroup = group == groups.firstOrNull()
                                        val isLastGroup = group == groups.lastOrNull()
                                        val groupTitle = group.headerTitle
                                        val contents = group.contents.filterIsInstance<ContentBusiness>()
                                        val layout = group.name
                                        // A group title becomes a large title only in
                                        // ECONOMY_GROUP_2 groups with more than three non-brief
                                        // contents. For example, four non-briefs plus two briefs
                                        // give LargeTitleItem, while three non-briefs give
                                        // TitleItem.
                                        val titleItem: BlockItem? = if (groupTitle != null) {
                                            val count = contents.count { !it.isBrief }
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
                                        val visibleCount = contents.count { !it.isBrief }
                                        // Pairing applies to OPENING_COVERAGE_C4, to
                                        // DAILY_OPENING_C4 without secondVelocity, and to
                                        // THEMATIC_C4 or ECONOMY_GROUP_2 with more than three
                                        // non-briefs. In each of these cases it applies only if
                                        // the area header shows its title or the group has a
                                        // title. Closing friezes, the magazine closing and branded
                                        // two-column groups (titled area header, at least two
                                        // contents) pair without that condition.
                                        val isWideGroup = visibleCount > 3 &&
                                            listOf(GroupLayout.THEMATIC_C4.value, GroupLayout.ECONOMY_GROUP_2.value).contains(layout)
                                        val options = area.additionalProperties
                                        val isDailyOpening = layout == GroupLayout.DAILY_OPENING_C4.value &&
                                            !(options != null && options.secondVelocity)
                                        val isPairedLayout = if (layout == GroupLayout.OPENING_COVERAGE_C4.value || isDailyOpening || isWideGroup) {
                                            (header?.showTitle ?: false) || group.headerTitle != null
                                        } else {
                                            false
                                        }
                                        val isClosing = listOf(
                                            GroupLayout.CLOSING_FRIEZE.value,
                                            GroupLayout.CLOSING_FRIEZE_THEMATIC.value,
                                            GroupLayout.MAGAZINE_CLOSING.value
                                        ).contains(layout)
                                        val isBranded = !header?.title.isNullOrBlank() &&
                                            layout == GroupLayout.BRANDED_COL_2.value && contents.size >= 2
                                        val usePairs = isPairedLayout || isClosing || isBranded
                                        val featureEnabled = featureFlags.activeTts
                                        val groupHeader = group.groupHeader
                                        // Trace with four non-brief contents A to D: A opens a
                                        // pair. B completes it and a separator follows. C opens a
                                        // new pair, since the last item is now the separator. D
                                        // completes it and, being last, gets no separator. With
                                        // only three, C is the last content and finds no open
                                        // pair, so it becomes a standalone block chosen by its
                                        // card type.
                                        if (usePairs) {
                                            // Contents are laid out in pairs of news items
                                            for (content in contents) {
                                                val nonBrief = contents.filter { !it.isBrief }
                                                val isLastContent = nonBrief.lastOrNull() == content
                                                // An open pair is a NewsColumnCard at the end of the
                                                // list with no second card. Any other item added
                                                // between two contents, such as a game card, leaves
                                                // no open pair for the next one.
                                                val pending = (lastOrNull() as? NewsColumnCard)?.takeIf { it.newsColumSecond == null }
                                                val isLive = content.isLive
                                                val hasVideo = content.type == ContentType.VIDEO.value ||
                                                    content.elements.hasVideo()
                                                // Live contents get full metadata. Video contents,
                                                // or contents with video elements, get the media
                                                // icon. The TTS control follows the activeTts flag.
                                                val card = content.buildArticle(
                                                    showFullMetadata = isLive,
                                                    forceMediaIcon = hasVideo,
                                                    withTts = featureEnabled
                                                )
                                                var item: BlockItem? = null
                                                var addSeparator = false
                                                if (card != null) {
                                                    if (isGame(content)) {
                                                        item = buildMindTrainingCard(this, content, card.imageRes ?: "", header?.title ?: "", colorConfig)
                                                    } else if (!content.isBrief) {
                                                        if (pending != null) {
                                                            // The open pair is removed and re-added completed,
                                                            // keeping its area name, group flags and branded
                                                            // flag. Its fourth argument records whether this is
                                                            // the last content.
                                                            remove(pending)
                                                            val newsItem = NewsItem(
                                                                isSection = area.isHighlighted,
                                                                areaName = area.name,
                                                                epNewsCardViewEntity = card
                                                            )
                                                            addSeparator = !isLastContent
                                                            item = PairItem(
                                                                pending.newsColumn,
                                                                newsItem,
                                                                pending.areaName,
                                                                isLastContent,
                                                                pending.lastOfArea,
                                                                pending.isFirstColum,
                                                                pending.isBranded
                                                            )
                                                        } else if (!isLastContent) {
                                                            val newsItem = NewsItem(
                                                                isSection = area.isHighlighted,
                                                                areaName = area.name,
                                                                epNewsCardViewEntity = card
                                                            )
                                                            val title = groupHeader?.headerTitle
                                                            val isBrandedContent = area.isBranded ||
                                                                content.genre == ContentType.BRANDED_CONTENT.value
                                                            // A new open pair takes the group header's title. It
                                                            // is branded when the area is branded or the
                                                            // content's genre is branded content.
                                                            item = PairItem(newsItem, null, title, false, isLastGroup, isFirstGroup, isBrandedContent)
                                                        } else {
                                                            // The last non-brief content that finds no open pair
                                                            // is shown alone. A VINETA card becomes an image
                                                            // block with the content url, a SPECIAL card becomes
                                                            // branded content, and anything else becomes a news
                                                            // item flagged last of its group.
                                                            val format = content.contentAdditionalProperties?.typeCard
                                                            if (format == ContentFormat.VINETA.value) {
                                                                val newsItem = NewsBlock(areaName = area.name, epNewsCardViewEntity = card)
                                                                item = ImageBlock(card.imageRes, content.url, newsItem, list = null)
                                                            } else if (format == ContentFormat.SPECIAL.value) {
                                                                val newsItem = NewsItem(
                                                                    isSection = area.isHighlighted,
                                                                    areaName = area.name,
                                                                    firstGroupArea = isFirstGroup,
                                                                    firstNewsOfGroup = false,
                                                                    epNewsCardViewEntity = card
                                                                )
                                                                item = BrandedContent(newsItem, content.customKicker, isLastGroup, true)
                                                            } else {
                                                                item = NewsItem(
                                                                    isSection = area.isHighlighted,
                                                                    isLastOfGroup = true,
                                                                    lastOfArea = isLastGroup,
                                                                    areaName = area.name,
                                                                    epNewsCardViewEntity = card
                                                                )
                                                            }
                                                        }
                                                    } else {
                                                        // Briefs never form pairs; they are handed to
                                                        // addBrief along with the list and the card.
                                                        addBrief(this, card, isLastGroup)
                                                    }
                                                }
                                                if (item != null) {
                                                    add(item)
                                                    // The separator follows a completed pair, never the
                                                    // group's last content.
                                                    if (addSeparator) {
                                                        add(SeparatorItem(false))
                                                    }
                                                }
                                            }
                                        } else {
                                            for (content in contents) {
                                                val nonBrief = contents.filter { !it.isBrief }
                                                val isFirstContent = content == nonBrief.firstOrNull()
                                                val isLastContent = content == nonBrief.lastOrNull()
                                                // The compact daily layout is DAILY_OPENING_C4 with
                                                // secondVelocity. Its first content is built
                                                // highlighted, and the rest become
                                                // HighlightedNewsItem marked true.
                                                val isDailyCompact = layout == GroupLayout.DAILY_OPENING_C4.value &&
                                                    options != null && options.secondVelocity
                                                val isLive = content.isLive
                                                val highlighted = isDailyCompact && isFirstContent
                                                val type = content.type
                                                val hasVideo = type == ContentType.VIDEO.value ||
                                                    content.elements.hasVideo()
                                                // Same inputs as in the paired branch, passed
                                                // positionally, plus the highlight flag.
                                                val card = content.buildArticle(isLive, hasVideo, highlighted, featureEnabled)
                                                // HTML contents are decided before their card. They
                                                // are skipped once containsLinksItem finds a match
                                                // in the list so far. Otherwise their photos become
                                                // a device group titled by the group header, or,
                                                // without photos, a non-blank app url becomes an
                                                // image block. No photos and no usable app url adds
                                                // nothing.
                                                val item: BlockItem? = if (type == ContentType.HTML.value) {
                                                    val htmlContent = if (containsLinksItem(this)) null else content
                                                    if (htmlContent != null) {
                                                        val title = groupHeader?.headerTitle
                                                        val linkUrl = htmlContent.resourceUrlApp?.takeUnless { it.isBlank() }
                                                        htmlContent.resourcePhotos?.let {
                                                            it.filterIsInstance<PhotoBusiness>().buildDeviceGroup(title ?: "", htmlContent, htmlContent.resourceUrl ?: "", linkUrl ?: "")
                                                        } ?: linkUrl?.let { ImageBlock(it, htmlContent.resourceUrl, list = null) }
                                                    } else {
                                                        null
                                                    }
                                                } else if (card != null) {
                                                    // The checks run in this order: a game takes
                                                    // precedence over everything, a brief over branding,
                                                    // and branding over block groups, advertising
                                                    // specials and live contents.
                                                    if (isGame(content)) {
                                                        buildMindTrainingCard(this, content, card.imageRes ?: "", header?.title ?: "", colorConfig)
                                                    } else if (content.isBrief) {
                                                        addBrief(this, card, isLastGroup)
                                                        null
                                                    } else {
                                                        val category = content.genre
                                                        if (area.isBranded || category == ContentType.BRANDED_CONTENT.value) {
                                                            val newsItem = NewsItem(
                                                                isSection = area.isHighlighted,
                                                                areaName = area.name,
                                                                firstGroupArea = isFirstGroup,
                                                                firstNewsOfGroup = isFirstContent,
                                                                epNewsCardViewEntity = card
                                                            )
                                                            BrandedContent(newsItem, content.customKicker, isLastGroup, isLastContent)
                                                        } else if (group.type == DisplayMode.BLOCK.value) {
                                                            val newsItem = NewsItem(
                                                                isSection = area.isHighlighted,
                                                                areaName = area.name,
                                                                epNewsCardViewEntity = card
                                                            )
                                                            BlockNewsItem(newsItem, isLastContent, isFirstContent)
                                                        } else if (category == ContentType.ADVERTISING_SPECIAL.value) {
                                                            val newsItem = NewsItem(
                                                                isSection = area.isHighlighted,
                                                                isLastOfGroup = isLastContent,
                                                                lastOfArea = isLastGroup,
                                                                areaName = area.name,
                                                                epNewsCardViewEntity = card
                                                            )
                                                            // Advertising specials in a layout whose name
                                                            // contains COL_4 use the column variant. Others use
                                                            // the standalone variant, which also takes the
                                                            // last-content flag.
                                                            if (layout.contains(GroupLayout.COL_4.value)) {
                                                                val title = groupHeader?.headerTitle
                                                                AdSpecialColumnItem(newsItem, title, isLastGroup)
                                                            } else {
                                                                val title = groupHeader?.headerTitle
                                                                AdSpecialItem(newsItem, title, isLastGroup, isLastContent)
                                                            }
                                                        } else if (content.isLive) {
                                                            val newsItem = NewsItem(
                                                                isSection = area.isHighlighted,
                                                                areaName = area.name,
                                                                epNewsCardViewEntity = card
                                                            )
                                                            HighlightedNewsItem(newsItem, false)
                                                        } else if (type == ContentType.ITEM.value && hasFooter || type == ContentType.AD.value) {
                                                            null
                                                        } else if (isDailyCompact && !isFirstContent) {
                                                            val newsItem = NewsItem(
                                                                isSection = area.isHighlighted,
                                                                areaName = area.name,
                                                                epNewsCardViewEntity = card
                                                            )
                                                            HighlightedNewsItem(newsItem, true)
                                                        } else {
                                                            // The default block takes the area header's
                                                            // headerTitle and every position flag.
                                                            val title = header?.headerTitle
                                                            NewsItem(
                                                                title,
                                                                area.isHighlighted,
                                                                isLastContent,
                                                                isLastGroup,
                                                                area.name,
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
                                        // Link groups are added only when the area has footer
                                        // photos, the list holds nothing containsCarousel matches,
                                        // and this group has photos. The link group takes its
                                        // title from the group header and its url from the group.
                                        val footerLinks = if (!containsCarousel(this) && hasFooter) group.resourcePhotos else null
                                        if (footerLinks != null) {
                                            val linksItem = footerLinks.filterIsInstance<PhotoBusiness>().buildDeviceGroup(
                                                groupHeader?.headerTitle ?: "",
                                                null,
                                                group.resourceURL ?: "",
                                                ""
                                            )
                                            if (linksItem != null) {
                                                add(linksItem)
                                            }
                                        }
                                    }
                                }
                                // Area wrap-up: a title left at the end, with no block under it,
                                // is removed.
                                val last = lastOrNull()
                                // A title with nothing below it is dropped
                                if (last is LargeTitleItem || last is TitleItem) {
                                    remove(last())
                                } else if (isNotEmpty() && !isLastArea) {
                                    val areaType = area.name
                                    if (areaType != AreaType.PODCAST.value &&
                                        !area.isCarousel &&
                                        !area.isVideoCarousel &&
                                        (area.getSubtypeOrEmpty() != "cabecera" || areaType != "cabecera") &&
                                        lastOrNull() !is ImageBlock &&
                                        lastOrNull() !is SimpleBlockHeader && lastOrNull() !is DoubleBlockHeader &&
                                        lastOrNull() !is SeparatorItem
                                    ) {
                                        add(SeparatorItem(true))
                                    }
                                }
                            }
                        }
                        // Ad placement runs after all areas, over the whole list. It happens only
                        // when the current tab carries rectangle ad settings.
                        val adSectionId = currentSectionId ?: ""
                        val userLevel = entitlements.userLevel
                        if (tab != null) {
                            val rectAds = tab.rectAds
                            if (rectAds != null) {
                                // Rectangle ads are placed between news items at the configured positions
                                val section = tab.elements?.find { it.section == adSectionId }
                                val newsItems = filter { it is NewsItem || it is SpecialItem || it is HighlightedNewsItem }
                                var position = 1
                                // Positions index the news-like items (news, special,
                                // highlighted), not the whole list. Example: firstRectAd 2,
                                // intervalRectAd 3 and maxRectAd 2 with ten news items give the
                                // range 2, 5, 8, cut to 2 and 5. A first position at or past the
                                // count gives no ads. step throws IllegalArgumentException unless
                                // the interval is positive.
                                val positions = (rectAds.firstRectAd until newsItems.size step rectAds.intervalRectAd).take(rectAds.maxRectAd)
                                for (newsIndex in positions) {
                                    // The index is looked up again in the live list each time,
                                    // since earlier inserts shift later items. The ad normally
                                    // goes just before its news item. When a title precedes that
                                    // item, the ad goes right after the item instead, so the title
                                    // stays above its news.
                                    var insertAt = indexOf(newsItems[newsIndex])
                                    if (insertAt > 0) {
                                        if (get(insertAt - 1) is TitleItem) {
                                            insertAt++
                                        }
                                    }
                                    // The ad unit falls back to the current edition when the tab
                                    // has no entry for this section. position numbers the ads from
                                    // 1.
                                    val adUnit = section?.context ?: edition
                                    val contentUrl = section?.url ?: "https://news.example/"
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
            // The loading and error flags are cleared, and the list, user, section name and page
            // title are published together in this one copy.
            current.copy(
                isLoading = false,
                isError = false,
                isSubscriber = isSubscriber,
                idEpAuth = userId,
                frontPageData = items,
                isReload = false,
                nameSection = sectionId,
                titleSection = frontPageName,
                blockConfig = blockingConfig
            )
        }
        // The next build compares the new page's date against this value.
        state.publishDate = cachedOn
        // The cover's cards by url: NewsCoverActions hands them on as the "newsList" before
        // opening one. Contents without a url or a card are left out.
        state.previews = frontPage.areas?.filterIsInstance<AreaBusiness>()?.flatMap { area ->
            area.groups.flatMap { group ->
                group.contents.filterIsInstance<ContentBusiness>().mapNotNull { content ->
                    val url = content.url ?: return@mapNotNull null
                    // Where two contents share a url, toMap keeps the later one.
                    content.buildArticle()?.let { url to it }
                }
            }
        }?.toMap() ?: emptyMap()
        // Called last, so it sees the list just published.
        trackPageView()
    }

    /**
     * Starts a load of the page at pageState.path. With silent false, the screen first enters the
     * loading state, the unavailable TTS set is cleared, and the sticky banner is allowed only for
     * news sections. With the defaults, the shown state is left as is. lastLoadMillis is stamped
     * even when no path is set. The held page is cleared before launching, so a buildItems or
     * trackPageView call made meanwhile does nothing.
     */
    fun loadFrontPage(fullReload: Boolean = true, silent: Boolean = true) {
        val state = pageState
        if (!silent) {
            mutableState.update { current ->
                val sectionId = state.mSectionName
                val section = if (sectionId != null) state.mTab?.elements?.find { it.section == sectionId } else null
                // A section found in the tab by mSectionName supplies the url; otherwise the tab's
                // own url is used.
                val sectionUrl = if (section != null) section.url else state.mTab?.url
                val lowerUrl = sectionUrl?.lowercase(Locale.ROOT) ?: ""
                val gameKeywords = listOf("juego", "juegos", "game", "games")
                // Game sections are not treated as news sections
                val isNewsSection = !sectionUrl.isNullOrEmpty() && gameKeywords.none { lowerUrl.contains(it) }
                current.copy(
                    isLoading = true,
                    isError = false,
                    showSticky = isNewsSection,
                    isReload = fullReload,
                    contextUrl = sectionUrl,
                    ttsUnavailableUrls = emptySet()
                )
            }
        }
        val frontPageUrl = state.path
        lastLoadMillis = System.currentTimeMillis()
        if (frontPageUrl != null) {
            state.frontPageBusiness = null
            // The loader hands the mapped page to buildItems; a failure shows the error state.
            launchInScope(dispatcher) {
                // The first callback stores the result as the front page and builds the items; its
                // cast throws if the result is anything else. The second callback clears loading
                // and shows the error.
                taskHandler.J(frontPageUrl, scope, { page ->
                    state.frontPageBusiness = page as FrontPageBusiness
                    buildItems()
                }, {
                    mutableState.update { it.copy(isLoading = false, isError = true) }
                })
            }
        }
    }

    /**
     * Handed to newsPlayerTracker as its access check. The config returned by restrictionHandler
     * is stored, and the access dialog shows whenever access is not CAN_READ. It returns true only
     * for CAN_READ, so any other level, UNDEFINED included, blocks.
     */
    suspend fun checkTtsPermission(contentId: String, restriction: ContentStatus): Boolean {
        val result = restrictionHandler.K(contentId, restriction)
        mutableState.update {
            it.copy(ttsAccessConfig = result, showTtsAccessDialog = result.accessType != AccessLevel.CAN_READ)
        }
        return result.accessType == AccessLevel.CAN_READ
    }

    private fun showTtsUnavailable(contentId: String) {
        // Each report adds one id, and a repeated id leaves the set unchanged. In this class, only
        // a non-silent load empties it.
        mutableState.update { it.copy(ttsUnavailableUrls = it.ttsUnavailableUrls + contentId) }
    }

    fun dismissTtsRestriction() {
        // The access state goes back to a default config and the dialog hides. Replacing
        // pendingAction with a no-op drops whatever action the tracker held.
        mutableState.update {
            it.copy(ttsAccessConfig = BlockingFeatureConfig(), showTtsAccessDialog = false)
        }
        newsPlayerTracker.pendingAction = {}
    }

    /** Whether the sticky ad banner shows over the cover (its report, ScreenContent's cover mode). */
    var stickyShown = false

    fun stickyRequested(visible: Boolean) {
        stickyShown = visible
    }

    /** Stops the cover's TTS tracking, when the cover is left or a card is opened. */
    fun resetTts() {
        newsPlayerTracker.stopTracking()
    }

    /**
     * result == true makes a null result count as not logged in.
     */
    fun login(context: Context) {
        // The account SDK's login screen; its result reloads the cover when the user is logged.
        navigationManager.sessionManager.login(context, { result -> handleLoginResult(result == true) }, null) { Unit }
    }

    /**
     * Only a successful login reloads, using loadFrontPage's defaults (a silent full reload);
     * false leaves the cover as it is.
     */
    fun handleLoginResult(isLogged: Boolean) {
        if (isLogged) {
            loadFrontPage()
        }
    }

    fun openSubscriptionLanding(type: String) {
        // Example: type "premium" gives "/subscriptions/premium". The path is handed to
        // navigateWithTransition with an empty bundle.
        val path = "/subscriptions/{type_landing}".replace("{type_landing}", type)
        navigateWithTransition(null, NavCommand(path, bundleOf()), navigationManager, 0)
    }

    /**
     * Reports at most once per visit. It sends only while the screen is visible and not yet
     * reported, a page is held, the state is neither loading nor failed, and the list is
     * non-empty. A null context url, title, section or parent section becomes an empty string. The
     * ads flag is true when the list holds an ad block or pageState says the sticky was requested.
     * screenAnalyticsVisit is set after sending, and nothing in this class clears it.
     */
    fun trackPageView() {
        val state = pageState
        if (state.isScreenVisible && !state.screenAnalyticsVisit) {
            val value = mutableState.value
            val frontPage = state.frontPageBusiness
            if (frontPage != null && !value.isLoading && !value.isError) {
                val items = value.frontPageData
                if (!items.isNullOrEmpty()) {
                    val sectionUrl = value.contextUrl ?: ""
                    val frontPageName = frontPage.title ?: ""
                    val sectionId = state.mSectionName ?: ""
                    val subSection = state.mParentSection ?: ""
                    val pageType = state.mSection.toString()
                    val hasAds = items.any { it is Ads } || state.stickyRequested
                    pageViewTracker.sendPageView(
                        frontPageName,
                        sectionId,
                        subSection,
                        pageType,
                        hasAds,
                        sectionUrl
                    )
                    state.screenAnalyticsVisit = true
                }
            }
        }
    }

    /** When the page was last asked for (loadFrontPage), for [checkRefreshTimer]; 0 before the first load. */
    private var lastLoadMillis = 0L

    /** The section screen's parameters (AppHelpers.sectionScreen writes them before a refresh). */
    val params: NewsCoverModelState get() = pageState

    /** The screen's saved state (AppHelpers.sectionScreen reads the section's "tabs" from it). */
    val adsConfig: t0_2 get() = adsProvider

    /** The context the section screen's loads run in (the model's dispatcher). */
    val loadContext: kotlin.coroutines.CoroutineContext get() = dispatcher

    /** Runs [block] in the model's scope in [context] (AppHelpers.sectionScreen's SectionLoader). */
    fun launchWith(context: kotlin.coroutines.CoroutineContext, block: suspend () -> Unit) = launchInScope(context, block)

    /**
     * On resume of an auto-refreshing section: reloads the page (silently) once refreshTimeMillis
     * have passed since it was last asked for. Nothing before the first load.
     */
    fun checkRefreshTimer() {
        // Example: with the default 900000 ms, a resume 10 minutes after the last load finds
        // 600000 elapsed and does nothing. After 16 minutes it reloads with loadFrontPage's
        // defaults.
        if (lastLoadMillis != 0L && System.currentTimeMillis() - lastLoadMillis >= refreshTimeMillis) {
            loadFrontPage()
        }
    }

    /** The paywall dialog's close: the access decision is dropped and no card stays pending. */
    fun closePaywall() {
        mutableState.update { it.copy(blockConfig = it.blockConfig.copy(accessType = AccessLevel.UNDEFINED)) }
        pageState.pendingPage = GameCard()
    }

    /** The front page's update time in [pattern], in the device's language. */
    private fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(millis)

    /**
     * Clearing stops TTS tracking after ScopedViewModel's own cleanup.
     */
    public override fun onCleared() {
        super.onCleared()
        newsPlayerTracker.stopTracking()
    }
}
