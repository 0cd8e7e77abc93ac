/*
 * Runs several analytics SDKs behind one object. The integrator first calls getInstance to store
 * the application, then initTagManager, which starts MobileCore, registers MyCustomExtension and
 * asks for the configuration. Each configuration JSON from MyCustomEventListener.configJsonFlow is
 * parsed, kept in config and handed on the main dispatcher to initializeManager. That method
 * rebuilds analyticsSdks from the enabled entries and launches setUpSdks. The playback and event
 * methods then look up one SDK in analyticsSdks by class name and forward the call to it, doing
 * nothing when that SDK was not created.
 */
package com.nordetor.sdkanalytics.manager

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.MobileCore
import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.ContentMetadata
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galrerel.compass.core.model.multimedia.Event
import com.galrerel.compass.core.model.multimedia.MultimediaMetadata
import com.galrerel.compass.core.model.multimedia.Type
import com.nordetor.sdkanalytics.manager.adobeAnalytic.AdobeAnalytic
import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomEventListener
import com.nordetor.sdkanalytics.manager.adobeAnalytic.MyCustomExtension
import com.nordetor.sdkanalytics.manager.comScoreAnalytic.ComScoreAnalytic
import com.nordetor.sdkanalytics.manager.gfkAnalytic.GFKAnalytic
import com.nordetor.sdkanalytics.manager.galrerelAnalytic.GalrerelAnalytic
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.AnalyticsConfigEntity
import com.nordetor.sdkanalytics.model.AnalyticsSdkOptions
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.EventDataLayer
import com.nordetor.sdkanalytics.model.EventTypeEntity
import analytics2.VideoType
import app.analytics.AnalyticsEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import tasks.TaskLauncher
import java.util.ArrayList
import analytics2.VideoType as BridgeTask
import analytics2.AdBreakType as ComScoreAdType
import analytics2.MediaMetadata as ComScoreDataLayer
import app.gfk.GfkData
import app.analytics.AnalyticsEventType as MultimediaEvent
import app.analytics.MediaType2 as MultimediaType
import app.analytics.MediaMetadata

/**
 * getInstance must run before initTagManager, because MobileCore.initialize and setUpSdks read the
 * lateinit application and would throw UninitializedPropertyAccessException while it is unset.
 */
class AnalyticsManager(@SuppressLint("StaticFieldLeak") internal val context: Context) {
    lateinit var application: Application
    /**
     * Set by initTagManager; setUpSdks passes UNSPECIFIED while it is still null.
     */
    var environment: AnalyticEnvironment? = null
    /**
     * Written only by recoverEcid, which sets it to null when no AdobeAnalytic is in the list, so
     * getEcid returns null until setup has run with Adobe enabled.
     */
    private var ecid: String? = null
    /**
     * When true, initializeManager leaves GFK out; initGFK adds it later and clears the flag.
     */
    var delayGfk = false
    /**
     * The configuration most recently parsed from the flow; initGFK reads its gfk entry, so before
     * the first emission initGFK creates nothing.
     */
    var config: AnalyticsConfigEntity? = null
    private val gson = Gson()
    /** The Gson the manager parses stored event lists with (the analytics event flow). */
    internal val eventGson: Gson get() = gson
    /**
     * Rebuilt by initializeManager and changed by initGFK. Lookups take the first entry whose
     * class simple name contains the SDK name, ignoring case.
     */
    internal val analyticsSdks: ArrayList<AnalyticsEventInterface> = arrayListOf()
    private val isDebug = true
    /**
     * The integrator switches for ComScore and GFK only. initTagManager replaces them before any
     * configuration arrives, so they apply to every later initializeManager.
     */
    private var sdkOptions = AnalyticsSdkOptions()

    /**
     * Tracks the GET_ENV action with no context data; the configuration is expected back on
     * MyCustomEventListener.configJsonFlow, which initTagManager collects.
     */
    internal fun getConfig() {
        Log.d("AdobeSDK", "Llamando a getConfig()")
        MobileCore.trackAction(EventTypeEntity.GET_ENV.event, null)
    }

    /**
     * Runs once per configuration emission, so the list is cleared first and a second emission
     * does not duplicate SDKs. Adobe and Galrerel depend only on their configuration flag,
     * ComScore also on sdkOptions, and GFK also on delayGfk being false. Example: ComScore enabled
     * in the configuration but isComscoreEnabled false logs the message below and leaves ComScore
     * out, so every ComScore method becomes a no-op.
     */
    internal fun initializeManager(entity: AnalyticsConfigEntity) {
        if (!sdkOptions.isComscoreEnabled && entity.comscore.isEnabled) {
            Log.d("AnalyticsManager", "ComScore disabled by integrator options")
        }
        if (!sdkOptions.isGfkEnabled && entity.gfk.isEnabled) {
            Log.d("AnalyticsManager", "GFK disabled by integrator options")
        }
        analyticsSdks.clear()
        // Only the SDKs enabled by the configuration and by the integrator options are created
        val adobeAnalytic = entity.adobe.takeIf { it.isEnabled }?.let { AdobeAnalytic(isDebug) }
        val comscoreAnalytic = entity.comscore
            .takeIf { it.isEnabled && sdkOptions.isComscoreEnabled }
            ?.let { ComScoreAnalytic(it, isDebug) }
        val gfkAnalytic = entity.gfk
            .takeIf { it.isEnabled && sdkOptions.isGfkEnabled && !delayGfk }
            ?.let { GFKAnalytic(it, isDebug) }
        val galrerelAnalytic = entity.galrerel.takeIf { it.isEnabled }?.let { GalrerelAnalytic(it, isDebug) }
        // The list order is Adobe, ComScore, GFK, Galrerel. updateCredentials visits the SDKs in
        // this order.
        analyticsSdks.addAll(
            listOfNotNull<AnalyticsEventInterface>(adobeAnalytic, comscoreAnalytic, gfkAnalytic, galrerelAnalytic)
        )
        // Setup is launched rather than awaited, so the SDKs are in the list before their setUp
        // has run.
        TaskLauncher.launch { setUpSdks() }
    }

    /**
     * Finds Adobe by class name and asks the static fetchEcid; without Adobe the cached ecid is
     * cleared, even if an earlier call had set it.
     */
    internal suspend fun recoverEcid() {
        val adobeAnalytic: AdobeAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("AdobeAnalytic", true) == true } as? AdobeAnalytic
        ecid = if (adobeAnalytic != null) AdobeAnalytic.fetchEcid() else null
    }

    internal suspend fun setUpSdks() {
        // withContext suspends until recovery finishes, so ecid is set before the setup launch
        // below starts.
        withContext(Dispatchers.Main) {
            recoverEcid()
        }
        // Each SDK is set up once the configuration has made it
        TaskLauncher.launch {
            // Iterates a copy, so initGFK or a new initializeManager changing analyticsSdks during
            // setup cannot cause a ConcurrentModificationException here.
            for (sdk in analyticsSdks.toList()) {
                sdk.setUp(application, environment ?: AnalyticEnvironment.UNSPECIFIED, context)
            }
        }
    }

    /**
     * Opens a new ComScore playback session and sets its metadata: content metadata for content,
     * or advertisement metadata that embeds it when isAd is true. Without a ComScoreAnalytic it
     * does nothing, and each streamingAnalytics call is skipped while streamingAnalytics is null.
     */
    fun createPlaybackSessionComScore(
        dataLayer: ComScoreDataLayer,
        isAd: Boolean = false,
        adMetadata: ComScoreAdType? = null,
        adLength: Long? = null,
    ) {
        val comscoreAnalytic: ComScoreAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("ComScoreAnalytic", true) == true } as? ComScoreAnalytic
        if (comscoreAnalytic != null) {
            Log.d(
                "ComscoreAnalytic createPlaybackSessionComScore",
                "DataLayer: $dataLayer, isAd: $isAd, adMetadata: $adMetadata, adLength: $adLength"
            )
            comscoreAnalytic.streamingAnalytics?.createPlaybackSession()

            // Built for ads too, since the advertisement metadata refers to it as related content.
            // The when is exhaustive over VideoType, so adding a constant will not compile until
            // it is mapped to a code.
            val contentMetadata = ContentMetadata.Builder()
                .mediaType(
                    when (dataLayer.mediaType) {
                        BridgeTask.LONG_FORM_ON_DEMAND -> 112
                        BridgeTask.SHORT_FORM_ON_DEMAND -> 111
                        BridgeTask.LIVE -> 113
                        BridgeTask.USER_GENERATED_LONG_FORM_ON_DEMAND -> 122
                        BridgeTask.USER_GENERATED_SHORT_FORM_ON_DEMAND -> 121
                        BridgeTask.USER_GENERATED_LIVE -> 123
                        BridgeTask.BUMPER -> 199
                        BridgeTask.OTHER -> 100
                    }
                )
                .uniqueId(dataLayer.uniqueId)
                .length(dataLayer.lengthInMs)
                .stationTitle("Sample Station")
                .publisherName("Sample Publisher")
                .programTitle(dataLayer.programTitle)
                .genreName("News")
                .dictionaryClassificationC3("Demo Network")
                .dictionaryClassificationC4("news.example")
                .build()
            if (isAd) {
                // An ad call without adMetadata creates the session but sets no metadata.
                if (adMetadata != null) {
                    // A null adLength is sent as 0. Like the content mapping, this when must cover
                    // every AdBreakType.
                    val advertisementMetadata = AdvertisementMetadata.Builder()
                        .mediaType(
                            when (adMetadata) {
                                ComScoreAdType.ON_DEMAND_PRE_ROLL -> 211
                                ComScoreAdType.ON_DEMAND_MID_ROLL -> 212
                                ComScoreAdType.ON_DEMAND_POST_ROLL -> 213
                                ComScoreAdType.LIVE -> 221
                                ComScoreAdType.BRANDED_ON_DEMAND_PRE_ROLL -> 231
                                ComScoreAdType.BRANDED_ON_DEMAND_MID_ROLL -> 232
                                ComScoreAdType.BRANDED_ON_DEMAND_POST_ROLL -> 233
                                ComScoreAdType.BRANDED_AS_CONTENT -> 234
                                ComScoreAdType.BRANDED_DURING_LIVE -> 235
                                ComScoreAdType.OTHER -> 200
                            }
                        )
                        .relatedContentMetadata(contentMetadata)
                        .length(adLength ?: 0L)
                        .build()
                    comscoreAnalytic.streamingAnalytics?.setMetadata(advertisementMetadata)
                }
            } else {
                comscoreAnalytic.streamingAnalytics?.setMetadata(contentMetadata)

            }
        }

    }


    /**
     * Signals the end of the current ComScore session; no-op without ComScore.
     */
    fun endComScore() {
        val comscoreAnalytic: ComScoreAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("ComScoreAnalytic", true) == true } as? ComScoreAnalytic
        if (comscoreAnalytic != null) {
            Log.d("ComscoreAnalytic endComScore", "endComScore")
            comscoreAnalytic.streamingAnalytics?.notifyEnd()
        }
    }

    /**
     * Returns the value cached by recoverEcid and never fetches a new one.
     */
    fun getEcid(): String? {
        Log.d("AdobeSDK", "Llamando a getEcid() -> $ecid")
        return ecid
    }

    /**
     * Only stores the application; it must precede initTagManager.
     */
    fun getInstance(application: Application) {
        this.application = application
    }

    /**
     * Starts GFK later, for integrators that passed delayGFK true to initTagManager. The agent is
     * built from the stored config and appended at the end of the list. If config is still null
     * nothing is added, but delayGfk is cleared anyway, so the next initializeManager creates GFK
     * itself.
     */
    fun initGFK() {
        // The integrator opt-out wins, and delayGfk is left as it was.
        if (!sdkOptions.isGfkEnabled) {
            Log.d("AnalyticsManager", "Ignoring initGFK because GFK is disabled by integrator options")
            return
        }
        config?.gfk?.let { gfk ->
            val agent = GFKAnalytic(gfk, isDebug)
            with(analyticsSdks) {
                // Removing first keeps at most one GFK agent, even when initGFK runs twice.
                removeAll { it is GFKAnalytic }
                add(agent)
                TaskLauncher.launch { }
            }
        }
        delayGfk = false
    }

    /**
     * Stores the environment, the delay flag and the options before starting MobileCore, so they
     * already apply when the first configuration arrives.
     */
    fun initTagManager(
        appId: String,
        environment: AnalyticEnvironment,
        delayGFK: Boolean = false,
        options: AnalyticsSdkOptions = AnalyticsSdkOptions()
    ) {
        this.environment = environment
        this.delayGfk = delayGFK
        this.sdkOptions = options
        MobileCore.initialize(application, appId)
        MobileCore.configureWithAppID(appId)
        // getConfig runs in the registration callback, so the action is tracked only after
        // MyCustomExtension is registered.
        MobileCore.registerExtensions(listOf(MyCustomExtension::class.java)) {
            getConfig()
        }
        // The configuration comes back from Adobe's rules engine through MyCustomEventListener
        TaskLauncher.launch {
            // filterNotNull drops null values. Each non-null JSON replaces config and rebuilds the
            // SDK list, and the collector keeps running for later emissions.
            MyCustomEventListener.configJsonFlow.filterNotNull().collect { json ->
                val entity = gson.fromJson(json, AnalyticsConfigEntity::class.java)
                config = entity
                withContext(Dispatchers.Main) { initializeManager(entity) }
            }
        }
    }

    /**
     * Converts the app's media type and metadata to the Galrerel library types and registers the
     * item through secondaryLazy.value. The metadata fields are passed by position, so their order
     * must match the MultimediaMetadata constructor.
     */
    fun initializeMultimediaItem(
        id: String,
        provider: String,
        providerId: String,
        type: MultimediaType,
        metadata: MediaMetadata
    ) {
        val galrerelAnalytic: GalrerelAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("GalrerelAnalytic", true) == true } as? GalrerelAnalytic
        if (galrerelAnalytic != null) {
            Log.d(
                "GalrerelAnalytic initializeMultimediaItem",
                "id: $id, provider: $provider, providerId: $providerId, type: $type, metadata: $metadata"
            )
            galrerelAnalytic.secondaryLazy.value.initializeItem(
                id, provider, providerId, when (type) {
                    MultimediaType.AUDIO -> Type.AUDIO
                    MultimediaType.VIDEO -> Type.VIDEO
                }, MultimediaMetadata(
                    metadata.isLive,
                    metadata.title,
                    metadata.description,
                    metadata.url,
                    metadata.thumbnail,
                    metadata.authors,
                    metadata.publishTime,
                    metadata.duration
                )
            )
        }
    }

    /**
     * Pauses the current ComScore session; no-op without ComScore.
     */
    fun pauseComScore() {
        val comscoreAnalytic: ComScoreAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("ComScoreAnalytic", true) == true } as? ComScoreAnalytic
        if (comscoreAnalytic != null) {
            Log.d("ComscoreAnalytic pauseComScore", "pauseComScore")
            comscoreAnalytic.streamingAnalytics?.notifyPause()
        }
    }

    /**
     * Resumes or starts play in the current ComScore session; no-op without ComScore.
     */
    fun playComScore() {
        val comscoreAnalytic: ComScoreAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("ComScoreAnalytic", true) == true } as? ComScoreAnalytic
        if (comscoreAnalytic != null) {
            Log.d("ComscoreAnalytic playComScore", "playComScore")
            comscoreAnalytic.streamingAnalytics?.notifyPlay()
        }
    }

    /**
     * When the GFK agent is not yet available, the call is queued with enqueueCallback and later
     * run with the agent. The dataLayer captured now is the one sent.
     */
    fun playStreamLiveGFK(dataLayer: GfkData) {
        val gfkAgent: GFKAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("GFKAnalytic", true) == true } as? GFKAnalytic
        if (gfkAgent != null) {
            val mAgent = gfkAgent.agent_
            if (mAgent != null) {
                GFKAnalytic.playLive(mAgent, dataLayer)
            } else {
                // Deferred until the GFK agent is available
                gfkAgent.enqueueCallback { GFKAnalytic.playLive(it, dataLayer) }
            }
        }
    }

    /**
     * Same deferral as the live case, using playOnDemand.
     */
    fun playStreamOnDemandGFK(dataLayer: GfkData) {
        val gfkAgent: GFKAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("GFKAnalytic", true) == true } as? GFKAnalytic
        if (gfkAgent != null) {
            val mAgent = gfkAgent.agent_
            if (mAgent != null) {
                GFKAnalytic.playOnDemand(mAgent, dataLayer)
            } else {
                gfkAgent.enqueueCallback { GFKAnalytic.playOnDemand(it, dataLayer) }
            }
        }
    }

    /**
     * currentTime is passed unchanged to startFromPosition, which is called before
     * notifySeekStart.
     */
    fun seekComScore(currentTime: Long) {
        val comscoreAnalytic: ComScoreAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("ComScoreAnalytic", true) == true } as? ComScoreAnalytic
        if (comscoreAnalytic != null) {
            Log.d("ComscoreAnalytic seekComScore", "currentTime: $currentTime")
            comscoreAnalytic.streamingAnalytics?.startFromPosition(currentTime)
            comscoreAnalytic.streamingAnalytics?.notifySeekStart()
        }
    }

    /**
     * Turns the data layer into a string map by a JSON round trip: Gson serialises it, then parses
     * the result as Map<String, String>. A null data serialises to the JSON literal null and
     * parses back to null, so the action is tracked without context data. A nested object or array
     * field makes the parse throw.
     */
    fun send(event: String, data: EventDataLayer?) {
        val dataMap: Map<String, String>? = gson.fromJson(
            gson.toJson(data),
            object : TypeToken<Map<String, String>>() {}.type
        )
        MobileCore.trackAction(event, dataMap)
        Log.d("eventName", event)
        TaskLauncher.launch { }
    }

    /**
     * Starts an Assurance session only when Adobe is among the SDKs and the deeplink is not empty.
     * Without Adobe it returns silently, and for an empty deeplink it only logs a warning.
     */
    fun setAssuranceDeeplink(deeplink: String) {
        val adobeAnalytic: AdobeAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("AdobeAnalytic", true) == true } as? AdobeAnalytic
        if (adobeAnalytic != null) {
            if (deeplink.isEmpty()) {
                Log.w("setAssuranceDeeplink", "Deeplink is null or empty")
                return
            }
            Log.i("setAssuranceDeeplink", "Handling deeplink: $deeplink")
            Assurance.startSession(deeplink)
        }
    }

    /**
     * Passes the GFKAnalytic itself along with the agent. Like the play methods, it queues the
     * call when the agent is not ready yet.
     */
    fun stopMultimediaGFK(time: Long) {
        val gfkAgent: GFKAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("GFKAnalytic", true) == true } as? GFKAnalytic
        if (gfkAgent != null) {
            val mAgent = gfkAgent.agent_
            if (mAgent != null) {
                GFKAnalytic.stopMultimedia(mAgent, time, gfkAgent)
            } else {
                gfkAgent.enqueueCallback { GFKAnalytic.stopMultimedia(it, time, gfkAgent) }
            }
        }
    }

    /**
     * Maps each AnalyticsEventType to the Galrerel Event of the same name, and eventTime is passed
     * through unchanged. The when is exhaustive, so a new event constant must be mapped before it
     * compiles.
     */
    fun trackAnalyticsEventType(id: String, event: AnalyticsEventType, eventTime: Int) {
        val galrerelAnalytic: GalrerelAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("GalrerelAnalytic", true) == true } as? GalrerelAnalytic
        if (galrerelAnalytic != null) {
            Log.d(
                "GalrerelAnalytic trackAnalyticsEventType",
                "id: $id, event: $event, eventTime: $eventTime"
            )
            galrerelAnalytic.secondaryLazy.value.registerEvent(
                id, when (event) {
                    MultimediaEvent.PLAY -> Event.PLAY
                    MultimediaEvent.PAUSE -> Event.PAUSE
                    MultimediaEvent.END -> Event.END
                    MultimediaEvent.UPDATE_CURRENT_TIME -> Event.UPDATE_CURRENT_TIME
                    MultimediaEvent.AD_PLAY -> Event.AD_PLAY
                    MultimediaEvent.MUTE -> Event.MUTE
                    MultimediaEvent.UNMUTE -> Event.UNMUTE
                    MultimediaEvent.FULL_SCREEN -> Event.FULL_SCREEN
                    MultimediaEvent.BACK_SCREEN -> Event.BACK_SCREEN
                    MultimediaEvent.ENTER_VIEWPORT -> Event.ENTER_VIEWPORT
                    MultimediaEvent.LEAVE_VIEWPORT -> Event.LEAVE_VIEWPORT
                }, eventTime
            )
        }
    }

    /**
     * Tracks the GET_ADOBE_CONSENTS action with no context data.
     */
    fun updateConsents(
        purposes: Map<String, Boolean>,
        vendor: Map<String, Boolean>,
        updatedBy: String
    ) {
        Log.d("AdobeSDK", "Llamando a updateConsents")
        MobileCore.trackAction(EventTypeEntity.GET_ADOBE_CONSENTS.event, null)
        TaskLauncher.launch { }
    }

    /**
     * Calls every SDK in list order: Adobe, ComScore, GFK, Galrerel, with a GFK added by initGFK
     * at the end. SDKs created later by a new configuration or by initGFK do not receive these
     * credentials.
     */
    fun updateCredentials(userID: String, authType: AuthType) {
        for (i in analyticsSdks) {
            i.updateCredentials(userID, authType)
        }
    }

    /**
     * Only stores the value as the GFK agent's stopTime and sends nothing; without GFK the value
     * is dropped.
     */
    fun updatePosition(positionInterval: Int) {
        val gfkAgent: GFKAnalytic? =
            analyticsSdks.find { it::class.simpleName?.contains("GFKAnalytic", true) == true } as? GFKAnalytic
        if (gfkAgent != null) gfkAgent.stopTime = positionInterval
    }
}
