/*
 * Drives an article detail screen. Its state is one MutableStateFlow that the UI reads through a
 * read-only StateFlow, and this class changes it only by update with copy. A preview either fills
 * that state at once or, when internal, starts an entitlement load in the view model's scope.
 * onDetailLoaded then runs the access check and requests ads for the article url.
 * bindArticleDetail turns the loaded detail into one AnalyticsItem and sends the page view.
 * articleParams and the shared NewsPlayerTracker carry site, url and audio between these steps
 * until onCleared stops them.
 */
package app.detail

import app.auth.LazyInitializer
import paywall.PaywallAccessChecker
import paywall.PaywallGate as UserEntitlementManager
import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import composition.ArticleDependencies
import app.time.DateFormats.formatDate
import bp.screenNameFromUrl
import com.amazon.device.ads.t0_2
import com.google.firebase.messaging.x_2
import com.google.gson.reflect.TypeToken
import com.nordetor.sdkanalytics.model.EventTypeEntity
import app.transform.OnCommentsLoadedHandler
import app.playback.AudioMetadata
import app.ui4.withBackupData
import article.model.NewsDetailBusiness
import article.model.NewsPreview
import article.model.Video
import app.articles.refresh.ArticleRepository as ArticleDataSource
import audio.tts.NewsPlayerTracker
import app.news.ui.AppUiUtils.Companion.navigateWithTransition as navigate
import app.news.ui.openInApp
import app.news.ui.openLogin
import app.billing2.BlockingFeatureConfig as AccessResult
import k8.AdsLoader
import app.navigation.NavCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.callbacks3.NotificationSubscriptions
import app.viewmodel.StatefulViewModel
import app.content.Ads
import app.handlers.SharedHandler
import app.push.AnimationSpec
import analytics.tracking.AnalyticsTracker2 as AnalyticsManager
import app.remoteconfig.RemoteConfigRepository as GetEditionUseCase
import app.adapter.Adapter2
import app.session2.SessionManager2
import app.util.concurrency.TaggedHolder
import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.headers.SectionHeaderProvider
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.content.model2.AccessLevel
import app.content.model2.ContentStatus
import app.content.model2.UserTier
import fraudcheck.FraudCheckManager

/**
 * Several dependencies are public or internal so that code holding this instance can use them, as
 * ReadArticleTimerLambda does with articleDependencies.
 */
class ArticleDetailViewModel(
    val navigationManager: NavigationManager,
    val editionRepository: ArticleDataSource,
    internal val urlResolver: SectionHeaderProvider,
    private val coroutineDispatcher: AnimationSpec,
    val remoteConfigRepository: NotificationSubscriptions,
    private val adsLoader: AdsLoader,
    val subscriptionManager: PaywallAccessChecker,
    private val adsConfig: t0_2,
    internal val userSession: StatefulViewModel,
    internal val userEntitlementManager: UserEntitlementManager,
    val getEditionUseCase: GetEditionUseCase,
    val connectivityProvider: SharedHandler,
    val articleDependencies: ArticleDependencies,
    private val analyticsManager: AnalyticsManager,
    private val imageLoader: Adapter2,
    private val fraudCheckManager: FraudCheckManager,
    val accessManager: x_2
)  : ScopedViewModel(Dispatchers.IO) {

    /**
     * Neither job is assigned in this class; backgroundJob is cancelled in onCleared, so a job
     * stored there stops with the view model.
     */
    var loadJob : Job? = null
    var backgroundJob : Job? = null
    /**
     * Backs audioMetadata; while it is null, listen does nothing.
     */
    private var adSlotHolder : AudioMetadata? = null

    /**
     * The arguments are positional and must follow DetailUiState's constructor order. The start
     * state has every flag false except the eighth and the second-to-last, empty strings, no
     * detail items, a null slot and tier UNLOGGED.
     */
    val uiState = MutableStateFlow(
        DetailUiState(
            false, false, false, false, false, false, false, true, false, false,
            "", "", "", "",
            AccessResult(), false, AccessResult(), false,
            emptyList(), null, UserTier.UNLOGGED, "", TaggedHolder(7),
            false, true, false
        )
    )
    val uiStateHolder: StateFlow<DetailUiState> = uiState.asStateFlow()

    /**
     * One tracker serves the comments and the listen button: restoreBackup clears its sources,
     * resetState replaces its pending action, loadArticleIfNeeded runs that action and onCleared
     * stops it.
     */
    private val commentsController = NewsPlayerTracker(analyticsManager, scope, OnCommentsLoadedHandler(2, this), DetailEventHandler(this, 2))

    /**
     * Starts with an empty site and UNKNOWN restriction, so loadArticleIfNeeded skips the access
     * update until the site is filled in.
     */
    internal val articleParams = DetailModelState(contentRestriction = ContentStatus.UNKNOWN, mSectionName = "", mSection = "", system = "", arcId = "", site = "", url = "")

    /**
     * Nothing loads when the config check fails; DetailEventHandler kind 1 is passed as the
     * loader's callback.
     */
    fun loadAds(adUnitPath: String) {
        if(adsConfig.z()){
            adsLoader.loadAd(adUnitPath,  DetailEventHandler(this,1))
        }
    }

    /**
     * Stores the access result and shows the access dialog whenever the level is not CAN_READ. The
     * return value is the opposite of that dialog flag, so CAN_READ gives true and no dialog.
     */
    suspend fun checkUserAccess(): Boolean {
        val accessRes = accessManager.K(articleParams.site, articleParams.contentRestriction)
        uiState.update { it.copy(ttsAccessConfig = accessRes, showTtsAccessDialog = (accessRes.accessType != AccessLevel.CAN_READ))}
        return (accessRes.accessType == AccessLevel.CAN_READ)
    }

    /**
     * The tracker's pending action runs whether or not the site is set.
     */
    fun loadArticleIfNeeded(){
        if(articleParams.site.isNotEmpty()) {
            launchInScope(launchContext, AccessStateUpdater(this))
        }
        commentsController.runPendingAction()
    }

    fun clearLoadingState(){
        uiState.update { it.copy(showSkeleton = false) }
    }

    /**
     * Closes the access dialog and drops any queued tracker action by putting a fresh
     * LazyInitializer in its place.
     */
    fun resetState() {
        uiState.update { it.copy(showTtsAccessDialog = false) }
        commentsController.pendingAction = LazyInitializer(12)
    }

    fun restoreBackup(backup: NewsPreview) {
        // The previous article's source id, item and url are cleared before the new one is shown.
        commentsController.sourceId = null
        commentsController.newsItem = null
        commentsController.sourceUrl = null
        uiState.update { it.copy(isLoading = true, isFromBackup = true) }
        articleParams.url = backup.url
        // External previews are mapped straight into state with the site header for their url and
        // stop here; internal ones go on to the entitlement load.
        if (!backup.isInternal) {
            uiState.update { it.withBackupData(backup, articleParams, urlResolver.getSiteHeader(backup.url, true)) }
            return
        }
        launchInScope(launchContext, LoadUserEntitlements(this, backup))
    }

    /**
     * Fills the placeholder and navigates with an empty bundle; for example, typeLanding premium
     * gives /subscriptions/premium.
     */
    fun openSubscriptions(typeLanding: String){
        val route = "/subscriptions/{type_landing}".replace("{type_landing}", typeLanding)
        navigate(null, NavCommand(route, bundleOf()), navigationManager)
    }

    fun openLogin(context: Context){
        navigationManager.openLogin(context, null, DetailEventHandler(this,0))
    }

    fun trackPhotoView(photoURL: String, size: String, index: String) {
        articleDependencies.analytics.trackPhotoView(photoURL, size, index)
    }

    /**
     * A CTA click is tracked only for a non-empty label. isExternal wins and opens the url outside
     * the app. Otherwise, urls without the news domain in them send an external-link event first,
     * and either way the url opens in the app.
     */
    fun openExternalLink(context: Context, url: String, externalCTA: String, isExternal: Boolean){
        when {
            externalCTA.isNotEmpty() -> articleDependencies.analytics.trackButtonClick(externalCTA)
        }
        when {
            isExternal -> navigationManager.openExternal(context, url, true)
            !url.contains("news.example") -> {
                analyticsManager.sendEvent(url, EventTypeEntity.EXTERNAL_LINK_ARTICLE.event)
                navigationManager.openInApp(url, context)
            }
            else -> navigationManager.openInApp(url, context)
        }
    }

    override fun onCleared() {
        super.onCleared()
        backgroundJob?.cancel()
        commentsController.stopTracking()
    }

    fun bindArticleDetail(detail: NewsDetailBusiness) {
        // True when the current detail list already holds an Ads item; it is ORed with
        // articleParams.hasLessAds below.
        val hasLessAds = uiStateHolder.value.newsDetail.any { it is Ads }
        val metadata = detail.metadata
        val url = metadata.url
        //Check for branded content
        val brandedSegments = setOf("publi-especial", "especiales", "especial")
        // Branded urls end in one of these segments. The parent is that last segment, and the
        // subsection joins all but the first segment in reverse, so /a/b/especial gives (especial,
        // especial_b).
        val brandedUri = Uri.parse(url).takeIf { it.pathSegments.lastOrNull() in brandedSegments }
        val brandedSections = brandedUri?.let {
            Pair(it.pathSegments.lastOrNull() ?: "", it.pathSegments.drop(1).asReversed().joinToString("_"))
        }
        val subSection = metadata.subSection
        val section = metadata.section
        val targets = metadata.targets
        val site = metadata.site
        // Otherwise the main target's names, or the metadata's, are used. fotos becomes
        // fotografia, and an empty subsection takes the section. When both the trimmed site name
        // and the section are non-blank, the pair is (site name, section).
        val (parentSection, subsection) = brandedSections ?: run {
            val mainTarget = targets.firstOrNull { it.isMain }
            var (mainSection, subsectionName) = if (mainTarget != null) Pair(mainTarget.name, mainTarget.subName) else Pair(section, subSection)
            if (mainSection == "fotos") mainSection = "fotografia"
            if (subsectionName.isEmpty()) subsectionName = mainSection
            val siteName = site.replace(".news.example", "").replace("..com", "")
            if (!siteName.isBlank() && !mainSection.isBlank()) Pair(siteName, mainSection) else Pair(mainSection, subsectionName)
        }
        // Non-branded urls overwrite pageType, so album becomes fotogaleria and everything else,
        // blogs included, becomes articulo; the blogs value survives only on branded urls.
        var pageType = if (targets.any { it.name == "blogs" }) "blogs" else parentSection
        if (Uri.parse(url).pathSegments.lastOrNull() !in arrayOf("publi-especial", "especiales", "especial")) {
            pageType = if (pageType == "album") "fotogaleria" else "articulo"
        }
        val account = articleDependencies.header.getSectionHeader(site, section, false)
        val body = detail.header
        val headline = body.headline
        // Some editions place the brand name before the section name
        val pageTitle = when (section) {
            "mexico", "chile", "america-colombia", "argentina" -> "${headline.title}| DAILY NEWS ${account.name}"
            else -> "${headline.title}| ${account.name} | DAILY NEWS"
        }
        // Takes the text before the first pipe, so deportes|futbol gives deportes.
        val category = if (section.contains("|")) section.substringBefore("|") else section
        // The remaining target names, with pipes turned into >, minus the two chosen sections and
        // duplicates, joined by commas.
        val secondaryCategories = targets.map { it.name.replace("|", ">") }.filterNot { it == parentSection || it == subsection }.distinct().joinToString(",")
        val contentRestriction = metadata.contentRestriction
        val shouldSyncSubscriber = contentRestriction !in setOf(ContentStatus.EXCLUDED, ContentStatus.INCLUDED)
        // A piped section keeps its last two parts, so a|b|c gives b>c. Without a pipe the value
        // is section>subSection, or the section alone when subSection is empty. The fake variant
        // is the whole piped section with > in place of each pipe, or empty.
        val relatedSubSection = if(section.contains("|")) section.split("|").takeLast(2).joinToString(">") else if (subSection.isNotEmpty()) "${section}>${subSection}" else section
        val fakeRelatedSubSection = if(section.contains("|")) section.replace("|", ">") else ""
        val video = detail.items.firstOrNull { it is Video } as Video?
        val isComicbox = (if (video != null) video.url else body.videoUrl()) != null
        // Relies on ContentStatus ordering: anything at or below INCLUDED counts as public.
        val publicContent = contentRestriction <= ContentStatus.INCLUDED
        val remoteConfigManager = articleDependencies.remoteConfigManager
        // fake_sites is read as a section-to-country map with an empty default. Only one exact
        // site value looks its section up, falling back to españa, and every other site gets an
        // empty country.
        val fakeSitesJson = remoteConfigManager.getRemoteConfig().getString("fake_sites")
        val fakeSitesType = object : TypeToken<Map<String, String>>() {}.type
        val fakeSites: Map<String, String> = remoteConfigManager.parseJsonOrDefault(fakeSitesJson, emptyMap(), fakeSitesType)
        val lessAds = hasLessAds || articleParams.hasLessAds
        val screen = ScreenType.DETAIL
        val date1 = metadata.publishDate*1000
        val country = if (site == "news.example") fakeSites[section].orEmpty().ifEmpty { "españa" } else ""
        // The arguments are positional and must follow AnalyticsItem's order. The item becomes the
        // current content and the error type is cleared; then the page view and the VIEW_ARTICLE
        // event are sent, in that order.
        AnalyticsItem(
            screenNameFromUrl(url),
            pageTitle,
            headline.title,
            contentRestriction.name,
            body.authorship.authors.joinToString(separator = ","){it.authorId},
            detail.signatures.journalists.joinToString(separator = ","){it.profileId},
            category,
            secondaryCategories,
            url,
            screen,
            pageType,
            shouldSyncSubscriber,
            metadata.id,
            metadata.keywords,
            formatDate(date1),
            formatDate(date1),
            country,
            metadata.timestamp.toString(),
            relatedSubSection,
            fakeRelatedSubSection,
            metadata.isSponsored,
            isComicbox,
            publicContent,
            (metadata.ttsAssetId != null),
            lessAds,
        ).also { articleDependencies.analytics.run { currentContent = it; errorType = ""; trackPageView(null); sendEvent("", EventTypeEntity.VIEW_ARTICLE.event) } }
    }

    /**
     * Monitoring turns on for a visible paywall unless the article is external or in error; a
     * hidden paywall leaves the last setting as it was.
     */
    fun updateFraudCheck(paywallVisible: Boolean) {
        if (paywallVisible) {
            val currentState = uiStateHolder.value
            val shouldMonitor = !currentState.isExternal && !currentState.isError
            fraudCheckManager.setMonitoring(shouldMonitor)
        }
    }

    /** Where the view model's article work runs: the dispatcher it was built with. */
    val launchContext: kotlin.coroutines.CoroutineContext get() = dispatcher

    /** Starts the read timer in the view model's scope; the job is kept to cancel it. */
    fun launchJob(context: kotlin.coroutines.CoroutineContext, timer: ReadArticleTimerLambda): Job =
        launchInScope(context) { timer() }

    /** The loaded detail: binds its analytics (the detail screen's event 0). */
    fun applyDetail(detail: NewsDetailBusiness) = bindArticleDetail(detail)

    /** The delayed refresh (DelayedRefreshAction): checks access and loads the article again. */
    fun refreshContent() = loadArticleIfNeeded()

    /** The text-to-speech audio of the loaded article (ContentRenderer kind 2 sets it), null without one. */
    var audioMetadata: AudioMetadata?
        get() = adSlotHolder
        set(value) { adSlotHolder = value }

    /** The title's listen button: the article's audio plays on [player], once the tracker has checked its access. */
    fun listen(player: app.playback.AudioPlayer) {
        // Does nothing until audio metadata is set.
        audioMetadata?.let { commentsController.loadNewsItem(player, it) }
    }

    /** The signed-in user's id (the account's arc id, as ArticleViewModel reads it); empty when signed out. */
    fun currentUserId(): String = ((imageLoader.delegate as Adapter2).delegate as SessionManager2).getArcId()

    /** The article's detail is in the state (ContentRenderer kind 2): its access is checked and its ads load, as DetailEventHandler does. */
    fun onDetailLoaded() {
        // Access is checked and the tracker's pending action runs before the ad request for the
        // article url.
        loadArticleIfNeeded()
        loadAds(articleParams.url)
    }
}
