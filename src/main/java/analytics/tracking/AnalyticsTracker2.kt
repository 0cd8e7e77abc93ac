/*
 * Builds one large analytics event record for the page currently shown and sends it through the
 * bridge, and starts, pauses and ends media measurement sessions. Screens first set currentContent
 * (or pageItem), referrer, deeplinkUrl and, through trackPageView, errorType. Each track method
 * then launches a coroutine on scope that calls buildEventDataLayer and hands the result to the
 * bridge. Event building reads the signed-in user through AnalyticsUserSource, stored preferences,
 * consent, the interruption filter and the device locale at the moment it runs. When no page is
 * set, the event is dropped.
 */
package analytics.tracking

import app.content.model2.DidomiConsentCache as ConsentState
import app.content.model2.UserTier as UserLevel
import app.notification.PushNotificationProvider as AirshipProvider
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.text.intl.Locale
import androidx.core.os.bundleOf
import app.analytics3.AnalyticsRemoteCredentials
import app.analytics3.AnalyticsRemoteMediaInit
import app.analytics3.AnalyticsBridge
import app.analytics3.GsonHolder
import app.bridge2.DelegatingAdapter
import app.startup.AirshipInitializer
import app.typography.ThemeMode.Companion.of as toColorMode
import app.gfk.GfkData
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.EventDataLayer
import com.nordetor.sdkanalytics.model.EventTypeEntity
import analytics2.MediaMetadata as ComscoreData
import analytics2.VideoType
import app.remoteconfig2.RemoteConfigManager as ConfigStoreRepository
import app.remoteconfig.RemoteConfigRepository as EditionUseCase
import errors.NetworkUnavailableError
import errors.NoConnectionError
import errors.SessionExpiredError
import errors.TimeoutError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mapping.toAnalyticsValue
import app.analytics.AnalyticsEventType
import app.analytics.MediaMetadata
import app.analytics.MediaType2 as MediaType
import android.content.SharedPreferences
import analytics3.AnalyticsItem
import analytics3.AnalyticsMediaItem
import analytics3.Direction
import analytics3.MediaKind
import analytics3.ScreenType
import image.request.LanguageProvider as PreferenceStoreRepository
import prefs.readPreference
import app.wrapper.ValueHolder
import app.auth2.SessionManager
import app.typography.ThemeMode as ColorMode
import app.content.model2.UserTier
import app.subscriptions.EntitlementsRepository
import com.google.gson.Gson
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.nordetor.prisauseraccountsdk.user_account.AccountState

/**
 * Clase encargada de centralizar y gestionar el seguimiento de eventos de analítica del usuario,
 * integrando información del contenido actual, sesión, configuración y dispositivo.
 *
 * Esta clase construye el [EventDataLayer] con datos del usuario, idioma, dispositivo, etc.
 */

class AnalyticsTracker2 internal constructor(
    val analyticsSdkBridge: AnalyticsBridge,
    private val context: Context,
    private val sessionManager: SessionManager,
    private val getEditionUseCase: EditionUseCase,
    private val preferenceStore: PreferenceStoreRepository,
    private val configStore: ConfigStoreRepository,
    private val airshipProvider: AirshipProvider)
    {
    /**
     * Default dispatcher with a SupervisorJob, so one failing event coroutine does not cancel the
     * others launched on this scope.
     */
    val scope =CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * The page every event describes unless a page is passed explicitly; while it is null,
     * buildEventDataLayer returns null and track calls send nothing.
     */
    var currentContent: AnalyticsItem? = null

    /** The page the express screens last reported (x_2.g0/h0), and the extra data sent with it. */
    var pageInfo: tracking.PageInfo? = null
    var pageExtra: String = ""

    /**
     * Copied into the previous-url slot of each later event; also written through the referrer
     * property.
     */
    var previousUrl: String = ""
    var deeplinkUrl: String = ""
    /**
     * Set only by trackPageView to a label that matches EVENT_NAME_PATTERN, or to "" when the
     * label does not match; it then goes out with every event until the next page view with a
     * non-null label.
     */
    var errorType: String = ""

    /**
     * Holds the push channel id after its first read; while it stays empty, each build asks the
     * initializer again.
     */
    private var sessionId: String = ""


    /**
     * Fire-and-forget: returns at once, and the layer is built and sent later on scope, so it
     * reflects the state at that moment.
     */
    fun trackButtonClick(buttonName: String) {
       scope.launch {
            buildEventDataLayer(buttonName = buttonName)?.let { analyticsSdkBridge.trackClick(it) }
       }
    }

    /** A tracked action by its name (the print edition's "edicion impresa:descargar:..." download), sent as a button click. */
    fun track(actionName: String) = trackButtonClick(actionName)

    /** A photo of the current article's gallery shown: its url, the gallery size and its position. */
    fun trackPhotoView(photoURL: String, photoLength: String, photoID: String) {
        // A non-empty photoURL also makes the layer fill photoSection, photoOrigin and
        // contentOrigin ("photogallery").
        scope.launch {
            buildEventDataLayer(photoURL = photoURL, photoLength = photoLength, photoID = photoID)
                ?.let { analyticsSdkBridge.sendEvent(EventTypeEntity.PHOTOGALLERY.event, it) }
        }
    }

    /**
     * Construye un [EventDataLayer] a partir del contexto actual del contenido y usuario,
     * resolviendo cada propiedad con valores desde el contenido actual, sesión de usuario,
     * configuración y prefs.
     *
     * @return [EventDataLayer] o null si no hay contenido actual
     */
    suspend fun buildEventDataLayer(
        buttonName: String = "",
        photoURL: String = "",
        photoLength: String = "",
        photoID: String = "",
        shareRRSS: String = "",
        paywallProduct: String = "",
        paywallTransactionID: String = "",
        onsiteSearchTerm: String = "",
        subscriptionEvent: Boolean = false,
        formName: String = "",
        formAnalysis: String = "",
        editionChange: String = "",
        media: AnalyticsMediaItem? = null,
        userLevel: UserLevel? = null,
        linkURL: String = "",
        registerType: String = "",
        page: AnalyticsItem? = null
    ): EventDataLayer? {
        // An explicit page wins over currentContent; with both null, no event is built.
        val content = page ?: currentContent ?: return null
        val user = sessionManager.userSource.currentUser()
        // Level precedence: the caller's userLevel, then the signed-in user's level, then
        // UNLOGGED. For example, a logged-out user with no override counts as UNLOGGED, which
        // makes loginStatus "anonimo".
        val role = userLevel ?: user?.level ?: UserLevel.UNLOGGED

        val item = content
        // An empty edition name on the page falls back to the language name from the edition use
        // case.
        val editionName = content.editionName.ifEmpty { null } ?: getEditionUseCase.getLanguageName()

        // Despite its name, this is the cached channel id, reported in the layer's last-but-one
        // slot.
        val langDevice = sessionId.ifEmpty {
            AirshipInitializer.getChannelId().also { sessionId = it }
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Maps the system do-not-disturb filter to a label; any filter outside the four listed
        // ones is reported as "Desconocido".
        val doNotDisturb = when (notificationManager.currentInterruptionFilter) {
            NotificationManager.INTERRUPTION_FILTER_ALL -> "android:sin_restricciones"
            NotificationManager.INTERRUPTION_FILTER_PRIORITY -> "android:solo_prioritarias"
            NotificationManager.INTERRUPTION_FILTER_NONE -> "android:silencio_total"
            NotificationManager.INTERRUPTION_FILTER_ALARMS -> "android:solo_alarmas"
            else -> "Desconocido"
        }

        // Requires the preference store to be a DelegatingAdapter wrapping SharedPreferences;
        // otherwise the cast throws and this event's coroutine fails.
        val store = (preferenceStore.preferenceStore as DelegatingAdapter).delegate as SharedPreferences
        // The stored int (default 0) picks the theme mode. For follow-system, the current night
        // flag is appended, so a device in night mode gives "automatico:oscuro".
        val colorMode = when (toColorMode(readPreference(store, "colorMode", 0))) {
            ColorMode.FollowSystem -> "automatico:" +
                if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO) "oscuro" else "claro"
            ColorMode.Light -> "claro"
            ColorMode.Dark -> "oscuro"
        }

        // Solo los usuarios no registrados en un detalle tienen contador de artículos leídos
        val paywallCounter = when {
            content.screenType == ScreenType.DETAIL && role < UserLevel.REGISTERED ->
                readPreference(store, "readArticles", arrayListOf<String>()).size.toString()
            content.screenType == ScreenType.DETAIL && role >= UserLevel.REGISTERED -> ""
            else -> "not-set"
        }

        // Asks the bridge for the visitor id through an action first, then falls back to the
        // analytics manager; it may end up null.
        val ecid = analyticsSdkBridge.requestAction("get_ecid")?.getString("ecid")
            ?: analyticsSdkBridge.analyticsManager?.getEcid()

        // Local copies of the shared fields, so the layer uses one reading of each even if screens
        // change them meanwhile.
        val previousUrl = this.previousUrl
        val deeplinkUrl = this.deeplinkUrl
        val errorType = this.errorType

        // With no stored consent, both maps are empty; the flag is true only when the vendors map
        // holds true under that key, and a missing or false entry reports "0".
        val consent = readPreference(store, "didomiConsent", ConsentState(emptyMap(), emptyMap()))
        val comscoreConsent = consent.vendors?.get("comscore") == true

        // An edition change passed by the caller replaces the current edition for this event only.
        val currentEdition = editionChange.ifEmpty { editionName }
        val languageTag = Locale.current.toLanguageTag()
        val language = Locale.current.language.uppercase()
        val urlPath = item.urlPath.lowercase()
        val screenType = item.screenType
        val detailArticleId = if (screenType == ScreenType.DETAIL) item.articleId else ""
        // A section "deportes" with subsection "futbol" gives "deportes>futbol"; a blank
        // subsection leaves just "deportes".
        val subsectionSuffix = if (!item.subsection.isBlank()) ">" + item.subsection else ""
        val breadcrumb = item.section + subsectionSuffix
        val liveFlag = if (item.isLive) "1" else "0"
        val url = item.url
        val secureFlag = if (url.startsWith("https")) "1" else "0"
        // Stays null when the page does not say whether it was updated.
        val updatedFlag = item.isUpdated?.let { if (it) "1" else "0" }
        // Only detail screens report exclusivity; other screens get "not-set", while the sponsored
        // flag below uses "" instead.
        val exclusiveFlag = when {
            screenType == ScreenType.DETAIL && !item.isExclusive -> "0"
            screenType == ScreenType.DETAIL && item.isExclusive -> "1"
            else -> "not-set"
        }
        val sponsoredFlag = when {
            screenType == ScreenType.DETAIL && !item.isSponsored -> "0"
            screenType == ScreenType.DETAIL && item.isSponsored -> "1"
            else -> ""
        }
        val photoSection = if (photoURL.isNotEmpty()) "sumario" else null
        val photoOrigin = if (photoURL.isNotEmpty()) "manual" else null
        val loginStatus = if (role >= UserLevel.REGISTERED) "logueado" else "anonimo"
        val userId = user?.userId ?: "not-set"
        val registrationDate = user?.registrationDate ?: ""
        val levelName = role.toAnalyticsValue()
        val loginMethod = user?.loginMethod ?: ""
        // The visitor is the user id when signed in, otherwise the ecid.
        val visitorId = user?.userId ?: ecid
        val premiumFlag = if (item.isPremium) "1" else "0"
        val premiumType = if (item.isPremium) item.premiumType.lowercase() else ""
        val accessStatus = when {
            screenType == ScreenType.DETAIL && !item.isOpen -> "cerrado"
            screenType == ScreenType.DETAIL && item.isOpen -> "abierto"
            else -> ""
        }
        val subscriptionName = user?.subscriptionName ?: ""

        // With no media, these become the text "null" rather than null, while mediaMode stays
        // null.
        val mediaAutoplay = media?.isAutoplay.toString()
        val mediaMode = if (media != null) "pre" else null
        val mediaLength = media?.currentPosition.toString()

        // A url of "" or "not-url" falls back to the url path.
        val pageUrl = url.takeIf { it !in setOf("not-url", "") } ?: item.urlPath
        // Article "123" at version 4 gives "123_4"; a blank id gives "".
        val articleVersionId = if (item.articleId.isBlank()) "" else "${item.articleId}_${item.articleVersion}"
        val accountType = user?.accountType ?: "not-set"
        val subscriptionTier = when (role) {
            UserLevel.SUBSCRIBED_BASIC -> "T1"
            UserLevel.SUBSCRIBED_PREMIUM -> "T2"
            else -> "not-set"
        }
        // Filled only for subscription events. Unlogged, registered and basic users all report
        // "basica".
        val subscriptionType = if (subscriptionEvent) {
            when (role) {
                UserLevel.UNLOGGED, UserLevel.REGISTERED, UserLevel.SUBSCRIBED_BASIC -> "basica"
                UserLevel.SUBSCRIBED_PREMIUM -> "premium"
            }
        } else {
            ""
        }
        // A photo event takes precedence over a subscription event; neither gives null.
        val contentOrigin = if (photoURL.isNotEmpty()) "photogallery" else if (subscriptionEvent) "userSubscription" else null
        // Detail and home screens get fixed categories; other screens report the page's own
        // content type.
        val contentCategory = when (screenType) {
            ScreenType.DETAIL -> "noticias"
            ScreenType.HOME -> "homepage"
            else -> item.contentType
        }
        val comscoreFlag = if (comscoreConsent) "1" else "0"
        val companyCode = "mediagroup".uppercase()

        // Argumentos en el orden del constructor de EventDataLayer
        return EventDataLayer(
            item.pageName, "noticias", url, language, item.title, url, "newsdaily.example", editionName, currentEdition, "españa",
            languageTag, exclusiveFlag, null, onsiteSearchTerm, "mediagroup", item.articleId, urlPath, item.contentTitle, breadcrumb, null,
            premiumFlag, paywallCounter, premiumType, paywallProduct, paywallTransactionID, item.contentType, visitorId, "news daily", previousUrl, loginStatus,
            item.pageCategory, "newsdaily.example", "newsdailyexample", secureFlag, item.keywords, item.topics, null, null, "aplicacion_android", item.pageType,
            "informacion", userId, registrationDate, levelName, buttonName, item.contentSource, editionChange, shareRRSS, formName, formAnalysis,
            null, photoURL, photoSection, photoID, photoLength, photoOrigin, null, mediaMode, media?.playerVersion, media?.mediaFormat,
            media?.mediaTitle, mediaLength, null, null, media?.mediaFormat, media?.mediaPosition, media?.mediaTags, null, null, media?.duration,
            media?.mediaCategory, media?.mediaId, media?.mediaName, media?.mediaLanguage, media?.mediaSeason, media?.mediaTopic, media?.mediaOrigin, null, media?.mediaAuthor, media?.mediaQuality,
            null, media?.mediaProvider, null, null, null, media?.playerName, null, pageUrl, role.toAnalyticsValue(), accountType,
            ecid, subscriptionTier, null, user?.userId ?: "not-set", user?.userId ?: "not-set", "", item.keywords, item.topics, "mediagroup", item.section,
            "news daily", articleVersionId, item.articleId, editionName, null, editionName, "informacion", shareRRSS, subscriptionType, null,
            null, null, null, null, null, null, null, null, null,
            null, null, null, null, contentOrigin, "com.example.newsdaily", contentCategory, null, item.url, "ES",
            "aplicacion_android", null, null, null, null, null, null, null, null, null,
            null, null, null, null, "2", "COMSCORE_CLIENT_ID", "newsdaily.example", "newsdaily.example", companyCode, null,
            null, null, null, null, null, detailArticleId, null, null, "News Daily", "18.0.0",
            null, null, null, null, registerType, null, null, item.publishDate, loginMethod, subscriptionName,
            "1454", null, null, null, null, null, sponsoredFlag, updatedFlag, colorMode, mediaAutoplay,
            linkURL, null, null, doNotDisturb, errorType, deeplinkUrl, accessStatus, comscoreFlag, null, null,
            null, langDevice, liveFlag)
    }

    /**
     * The layer of one tracked event: [buildEventDataLayer] with the event's own values. A page
     * value given here (section, subsection, title, content title, url, live) replaces the current
     * page's for this event only; a null one keeps it. Null when no page is current.
     */
    suspend fun buildEventLayer(
        editionName: String? = null,
        content: AnalyticsMediaItem? = null,
        customValue: String? = null,
        searchQuery: String? = null,
        contentId: String? = null,
        galleryId: String? = null,
        gallerySection: String? = null,
        gallerySubsection: String? = null,
        sectionName: String? = null,
        subsection: String? = null,
        pageTitle: String? = null,
        contentTitle: String? = null,
        contentUrl: String? = null,
        isLive: Boolean? = null,
        metadata: UserLevel? = null
    ): EventDataLayer? {
        // Builds a copy of the current page with the given values applied. For example,
        // sectionName null with gallerySection "fotos" sets section "fotos" for this event, while
        // currentContent itself is unchanged.
        val current = currentContent ?: return null
        val page = current.copy(
            section = sectionName ?: gallerySection ?: current.section,
            subSection = subsection ?: gallerySubsection ?: current.subSection,
            pageTitle = pageTitle ?: current.pageTitle,
            articleTitle = contentTitle ?: current.articleTitle,
            url = contentUrl ?: current.url,
            isLive = isLive ?: current.isLive
        )
        // customValue takes the button slot, falling back to contentId; a null metadata lets the
        // signed-in user's level apply.
        return buildEventDataLayer(
            buttonName = customValue ?: contentId ?: "",
            photoID = galleryId.orEmpty(),
            onsiteSearchTerm = searchQuery.orEmpty(),
            editionChange = editionName.orEmpty(),
            media = content,
            userLevel = metadata,
            page = page
        )
    }

    /**
     * Sends two setup actions for one media item. Each action carries its values both as a JSON
     * bundle and as a direct call in the lambda on the bridge's receiver.
     */
    fun initializeMedia(media: AnalyticsMediaItem) {
        val type = when (media.kind) {
            MediaKind.VIDEO -> MediaType.VIDEO
            MediaKind.AUDIO -> MediaType.AUDIO
        }
        val live = media.isLive
        val name = media.mediaName.lowercase()
        val timestamp = media.publishMedia
        val duration = media.duration
        // La duración llega en milisegundos
        val durationSeconds = duration.takeIf { !it.isBlank() }?.toLongOrNull()?.let { it / 1000 } ?: 0L
        val metadata = MediaMetadata(live, name, media.mediaDescription, media.mediaUrl, media.mediaThumbnail, media.mediaAuthor, timestamp, durationSeconds.toInt())
        val id = media.mediaId
        val title = media.mediaTitle
        val mediaInit = AnalyticsRemoteMediaInit(id, title, id, type, metadata)
        analyticsSdkBridge.sendAction(
            "initialize_multimedia_item",
            bundleOf("media_init" to GsonHolder.GSON.toJson(mediaInit))
        ) { it.initializeMultimediaItem(id, title, id, type, metadata) }

        // Live media opens a live session; everything else opens a short-form on-demand session.
        val contentType = if (live) VideoType.LIVE else VideoType.SHORT_FORM_ON_DEMAND
        // Unlike the seconds value above, this passes the raw duration unchanged, so "90500" stays
        // 90500.
        val length = duration.toLongOrNull() ?: 0L
        val comscoreData = ComscoreData(contentType, id, length, media.mediaName.lowercase())
        analyticsSdkBridge.sendAction(
            "create_playback_session_comscore",
            bundleOf("comscore_data" to GsonHolder.GSON.toJson(comscoreData))
        ) { it.createPlaybackSessionComScore(comscoreData) }
    }

    /**
     * A null label keeps the previous errorType. A label that, once trimmed, matches the pattern,
     * such as "app:sin_conexion", replaces it, and any other label clears it.
     */
    fun trackPageView(screenLabel: String?) {
        screenLabel?.let {
            errorType = it.trim()
                .takeIf { name -> EVENT_NAME_PATTERN.matches(name) }
                .orEmpty()
        }
        val event = EventTypeEntity.PAGE_VIEW.event
        scope.launch {
            buildEventDataLayer()?.let { analyticsSdkBridge.trackEvent(event, it) }
        }
    }

    /**
     * The express article's read event: the same data layer as a page view (the page info the
     * express screens set through x_2.g0), sent as READ_ARTICLE.
     */
    fun viewArticleAnalytics() {
        // Uses the same page and user data as a page view but is reported as READ_ARTICLE.
        val event = EventTypeEntity.READ_ARTICLE.event
        scope.launch {
            buildEventDataLayer()?.let { analyticsSdkBridge.trackEvent(event, it) }
        }
    }

    /**
     * Maps the error's class to a key. For example, type "portada" with a TimeoutError gives
     * "app:portada_timeout", and type "" gives "app:timeout". A type with capitals or spaces fails
     * the pattern and yields null, and any other or null error counts as "pantalla_no_cargada".
     */
    fun buildErrorEvent(type: String, error: ValueHolder?): String? {
        return when (error) {
            is SessionExpiredError -> buildEventKey(
                eventType = "usuario",
                code = joinNonEmpty(type, "sesion_expirada")
            )

            is NoConnectionError, is NetworkUnavailableError -> buildEventKey(
                eventType = "app",
                code = joinNonEmpty(type, "sin_conexion")
            )

            is TimeoutError -> buildEventKey(
                eventType = "app",
                code = joinNonEmpty(type, "timeout")
            )

            else -> buildEventKey(
                eventType = "app",
                code = joinNonEmpty(type, "pantalla_no_cargada")
            )
        }
    }

    /**
     * The pause and stop actions go out synchronously, in that order; the event layer follows
     * later on scope. The stop time is currentPosition scaled by 1000.
     */
    fun trackMediaPause(eventName: String?, media: AnalyticsMediaItem) {
        analyticsSdkBridge.requestAction("pause_comscore", fallback = { it.pauseComScore() })
        val time = media.currentPosition * 1000
        analyticsSdkBridge.sendAction("stop_multimedia_gfk", bundleOf("time" to time)) { it.stopMultimediaGFK(time) }
        val action = AnalyticsEventType.PAUSE
        scope.launch {
            buildEventDataLayer(media = media)?.let { analyticsSdkBridge.trackMediaEvent(action, eventName.orEmpty(), it) }
        }
    }

    fun trackUserEvent(
        eventName: String,
        buttonName: String,
        registerType: String = "",
        subscriptionEvent: Boolean = false,
        userLevel: UserLevel? = null
    ) {
        scope.launch {
            buildEventDataLayer(
                buttonName = buttonName,
                subscriptionEvent = subscriptionEvent,
                userLevel = userLevel,
                registerType = registerType
            )?.let { analyticsSdkBridge.trackEvent(eventName, it) }
        }
    }

    /**
     * Live media is reported through the live play call and everything else through the on-demand
     * call, each with an empty custom parameter map.
     */
    fun playGfk(media: AnalyticsMediaItem) {
        val live = media.isLive
        // Live media goes to the GFK live call. Everything else goes to the on-demand call.
        val play: (GfkData) -> Unit =
            if (live) analyticsSdkBridge::playStreamLiveGFK else analyticsSdkBridge::playStreamOnDemandGFK
        val customParams = HashMap<String, String>()
        play(GfkData(media.mediaId, media.mediaCategory, customParams))
    }

    /**
     * The play measurement starts before the resume call, and both happen before the event layer
     * is built.
     */
    fun trackMediaPlay(eventName: String?, media: AnalyticsMediaItem) {
        playGfk(media)
        analyticsSdkBridge.requestAction("play_comscore", fallback = { it.playComScore() })
        val action = AnalyticsEventType.PLAY
        scope.launch {
            buildEventDataLayer(media = media)?.let { analyticsSdkBridge.trackMediaEvent(action, eventName.orEmpty(), it) }
        }
    }

    /**
     * The given seconds are scaled by 1000 for the stop call, which goes out before the end call;
     * no event layer is sent.
     */
    fun trackMediaEnd(seconds: Long) {
        val time = seconds * 1000
        analyticsSdkBridge.sendAction("stop_multimedia_gfk", bundleOf("time" to time)) { it.stopMultimediaGFK(time) }
        analyticsSdkBridge.requestAction("end_comscore", fallback = { it.endComScore() })
    }

    /**
     * The direction's text goes into the button slot; a null event name is sent as "".
     */
    fun trackScroll(direction: Direction, eventName: String?) {
        scope.launch {
            buildEventDataLayer(buttonName = direction.toString())?.let { analyticsSdkBridge.trackEvent(eventName.orEmpty(), it) }
        }
    }

    /**
     * Maps each level to the SDK's auth type and sends it both as a JSON bundle and as a direct
     * call.
     */
    fun updateCredentials(idEpAuth: String, userLevel: UserLevel) {
        val type = when (userLevel) {
            UserLevel.UNLOGGED -> AuthType.UNKNOWN
            UserLevel.REGISTERED -> AuthType.LOGGED
            UserLevel.SUBSCRIBED_BASIC -> AuthType.SUBSCRIPTED
            UserLevel.SUBSCRIBED_PREMIUM -> AuthType.PREMIUM
        }
        val credentials = AnalyticsRemoteCredentials(idEpAuth, type)
        analyticsSdkBridge.sendAction(
            "update_credentials",
            bundleOf("credentials" to GsonHolder.GSON.toJson(credentials))
        ) { it.updateCredentials(idEpAuth, type) }
    }

    /**
     * Form name and analysis go into their own layer slots; whatever is left unset stays "".
     */
    fun trackInteraction(
        eventName: String,
        buttonName: String = "",
        formName: String = "",
        formAnalysis: String = ""
    ) {
        scope.launch {
            buildEventDataLayer(
                buttonName = buttonName,
                formName = formName,
                formAnalysis = formAnalysis
            )?.let { analyticsSdkBridge.trackEvent(eventName, it) }
        }
    }

    /** [currentContent] under the name some screens give it: the page the next events report. */
    var pageItem: AnalyticsItem?
        get() = currentContent
        set(value) {
            currentContent = value
        }

    /** [previousUrl] under the name some screens give it: the referrer of the next page view. */
    var referrer: String
        get() = previousUrl
        set(value) {
            previousUrl = value
        }

    /** [trackMediaPlay] as the players call it. */
    fun trackPlay(eventName: String?, media: AnalyticsMediaItem) = trackMediaPlay(eventName, media)

    /** [trackMediaEnd] as the players call it: the playback ended at [seconds]. */
    fun trackEnd(seconds: Long) = trackMediaEnd(seconds)

    /** [trackScroll] as the pagers call it: a swipe in [direction] reported under [eventName]. */
    fun trackNavigation(direction: Direction, eventName: String?) = trackScroll(direction, eventName)

    /** Reports [eventName] for the current page with [linkUrl] as its link ("" for none). */
    fun sendEvent(linkUrl: String, eventName: String) {
        scope.launch {
            buildEventDataLayer(linkURL = linkUrl)?.let { analyticsSdkBridge.trackEvent(eventName, it) }
        }
    }

    /** Reports [eventName] of the purchase flow for the current page with [product] as its paywall product. */
    fun applyInterstitialWithConfig(eventName: String, product: String) {
        scope.launch {
            buildEventDataLayer(paywallProduct = product)?.let { analyticsSdkBridge.trackEvent(eventName, it) }
        }
    }

    companion object {
        /**
         * Lowercase letters, a colon, then lowercase alphanumeric groups joined by single
         * underscores. "app:sin_conexion" matches, while "App:x", "app:a__b" and "app:" do not.
         */
        private val EVENT_NAME_PATTERN =
            Regex("^[a-z]+:[a-z0-9]+(?:_[a-z0-9]+)*$")

        /** [AnalyticsTracker2.buildErrorEvent] of [tracker], in the static form its callers use. */
        @JvmStatic
        fun buildErrorEvent(tracker: AnalyticsTracker2, type: String, error: ValueHolder?): String? =
            tracker.buildErrorEvent(type, error)

        @JvmStatic
        fun buildEventKey(eventType: String, code: String): String? {
            val candidate = "$eventType:$code"
            return candidate.takeIf { it == ":" || EVENT_NAME_PATTERN.matches(it) }

        }

        @JvmStatic
        fun joinNonEmpty(first: String, second: String): String {
            return listOf(first, second).filter { it.isNotEmpty() }.joinToString(separator = "_")
        }
    }
}

/**
 * The signed-in user as the event layer reports it. Fields the account does not carry are null,
 * and the layer sends its own placeholder for them.
 */
class AnalyticsUser(
    val level: UserTier?,
    val userId: String?,
    val registrationDate: String?,
    val loginMethod: String?,
    val subscriptionName: String?,
    val accountType: String?
)

/**
 * Reads the user from the account SDK's state: logged out gives null. The level is the one of the
 * entitlements cached in the session ("entitlements"); with none cached a signed-in user counts as
 * REGISTERED. Nothing is fetched.
 */
class AnalyticsUserSource(private val sessionManager: SessionManager) {
    /**
     * Logged-out state returns null. The level comes from the session's cached "entitlements"
     * JSON: no cache, a parse failure or a null level all fall back to REGISTERED. Subscription
     * name and account type are left null, so the layer sends "" and "not-set".
     */
    fun currentUser(): AnalyticsUser? {
        val state = sessionManager.accountManager().accountState.value
        val account = (state as? AccountState.LoggedIn)?.account ?: return null
        val cached = (sessionManager.entitlementsRepository as? EntitlementsRepository)
            ?.userSession?.preferences?.getString("entitlements", null)
        val level = cached?.let {
            try {
                Gson().fromJson(it, UserEntitlements::class.java)?.userLevel
            } catch (_: Exception) {
                null
            }
        } ?: UserTier.REGISTERED
        val user = account.user
        return AnalyticsUser(
            level = level,
            userId = user.idEPAuth,
            registrationDate = user.dateSubscription,
            loginMethod = account.providerType.value,
            subscriptionName = null,
            accountType = null
        )
    }
}

/** The user source of the login manager, as the tracker reads it. */
val SessionManager.userSource: AnalyticsUserSource
    get() = AnalyticsUserSource(this)
