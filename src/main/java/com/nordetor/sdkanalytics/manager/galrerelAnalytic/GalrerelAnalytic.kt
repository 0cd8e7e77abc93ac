/*
 * Forwards event variables to the Compass tracker, holding them back until setUp has run. send
 * turns each group of variables into a map through buildMap. Before setUp, the result is queued in
 * pendingEvents under lock. After setUp, its tracking is posted to the main looper. setUp picks
 * the environment config, initializes the tracker on the main thread, marks itself ready and then
 * drains the queue under the same lock. Identity changes from changeGenericInfo or
 * updateCredentials are stored in authenticationInfo and pushed to the tracker as a site user id
 * and a user type.
 */
package com.nordetor.sdkanalytics.manager.galrerelAnalytic

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.galrerel.compass.core.model.compass.UserType
import com.galrerel.compass.tracker.CompassTracking
import com.galrerel.compass.tracker.multimedia.MultimediaTracking
import com.nordetor.sdkanalytics.manager.AnalyticsEventInterface
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.AuthenticationInfo
import com.nordetor.sdkanalytics.model.ConsentsAdobeConfig
import com.nordetor.sdkanalytics.model.EventData
import com.nordetor.sdkanalytics.model.GalrerelConfig
import com.nordetor.sdkanalytics.model.GalrerelEnvConfig
import com.nordetor.sdkanalytics.model.GalrerelVars

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mapping.buildMap

internal class GalrerelAnalytic(
    private val config: GalrerelConfig,
    internal val debug: Boolean,
) : AnalyticsEventInterface {

    override var authenticationInfo: AuthenticationInfo? = null

    override var environment: AnalyticEnvironment = AnalyticEnvironment.UNSPECIFIED

    /**
     * The tracker instance is fetched on first use rather than when this object is built.
     */
    private val trackingLazy = lazy { CompassTracking.getInstance() }
    val secondaryLazy = lazy { MultimediaTracking.getInstance() }

    /**
     * Holds processed variables that arrive before setUp. Only lock guards it, together with the
     * isReady check in send.
     */
    private val pendingEvents = mutableListOf<GalrerelVars>()
    private val lock = Any()

    /**
     * Volatile so that reads of initialized on other threads see the write made in setUp.
     */
    @Volatile
    private var isReady = false

    /**
     * Only gdprConsent reaches the tracker. The Adobe config, the filter list and the consent
     * string are ignored.
     */
    override fun updateConsents(
        config: ConsentsAdobeConfig,
        gdprConsent: Boolean?,
        filterConsents: List<Map<String, Boolean>>,
        additionalConsentString: String,
    ) {
        updateConsents(gdprConsent)
    }

    override fun updateConsents(gdprConsent: Boolean?) {
        // A null gdprConsent means the user has not chosen yet and is treated as no consent.
        compassTracking.setUserConsent(userConsent = gdprConsent ?: false)
    }

    private val compassTracking: CompassTracking
        get() = trackingLazy.value

    /** True once setUp has run; events posted before then are held, not tracked. */
    val initialized: Boolean
        get() = isReady

    /** The Compass tracker the events go to. */
    fun tracking(): CompassTracking = compassTracking

    private fun changeUserInformation() {
        if (debug) println("NordetorAnalytics - ${GalrerelAnalytic::class.simpleName} - changeUserInformation")
        // With no stored authenticationInfo nothing is sent to the tracker.
        authenticationInfo?.let { info ->
            val siteUserId = if (info.isAuth) info.userID else ""

            // Example: SUBSCRIPTED makes isAuth true, which gives UserType.Paid. LOGGED gives
            // Logged, and any unauthenticated type gives Anonymous.
            val userType: UserType = when {
                info.isAuth -> when (info.authType) {
                    AuthType.UNKNOWN -> UserType.Anonymous
                    AuthType.ANONYMUS -> UserType.Anonymous
                    AuthType.LOGGED -> UserType.Logged
                    AuthType.SUBSCRIPTED -> UserType.Paid
                    AuthType.PREMIUM -> UserType.Paid
                }

                else -> UserType.Anonymous
            }

            compassTracking.setSiteUserId(siteUserId)
            compassTracking.setUserType(userType)
        }
    }

    override fun changeGenericInfo(authenticationInfo: AuthenticationInfo) {
        if (debug) println("NordetorAnalytics - ${GalrerelAnalytic::class.simpleName} - changeGenericInfo")
        // Stored first because changeUserInformation reads the field, not the argument.
        this.authenticationInfo = authenticationInfo
        changeUserInformation()
    }

    override fun send(eventData: EventData?) {
        if (eventData == null) return

        val galrerelVars = eventData.galrerelVars

        // Events without galrerelVars are dropped silently.
        galrerelVars?.let {
            // Each group is mapped with its own label and the event name. A group that is null
            // stays null.
            val processedGalrerelVars = GalrerelVars(
                generic = it.generic?.let { generic ->
                    generic.buildMap(
                        "Galrerel.generic",
                        eventData.eventName
                    )
                },
                userVars = it.userVars?.let { userVars ->
                    userVars.buildMap(
                        "Galrerel.userVars",
                        eventData.eventName
                    )
                },
                pageVars = it.pageVars?.let { page ->
                    page.buildMap(
                        "Galrerel.pageVars",
                        eventData.eventName
                    )
                },
                sessionsVars = it.sessionsVars?.let { session ->
                    session.buildMap(
                        "Galrerel.sessionsVars",
                        eventData.eventName
                    )
                },
                conversion = it.conversion?.let { conversion ->
                    conversion.buildMap(
                        "Galrerel.conversion",
                        eventData.eventName
                    )
                },
            )

            // The isReady check and the add happen under the lock that setUp holds while draining.
            // This means an event cannot be queued after the drain and then be lost. add returns
            // true, so buffered is false only once the tracker is ready.
            val buffered = synchronized(lock) {
                if (!isReady) pendingEvents.add(processedGalrerelVars) else false
            }
            if (!buffered) {
                // Posting to the main looper keeps tracker calls on the main thread, like the
                // drain in setUp.
                Handler(Looper.getMainLooper()).post {
                    trackGalrerelVars(processedGalrerelVars)
                }
            }
        }
    }

    // Forwards the processed variables to the Compass tracker
    private fun trackGalrerelVars(vars: GalrerelVars) {
        vars.userVars?.forEach { (name, value) -> compassTracking.setUserVar(name, value) }
        vars.pageVars?.forEach { (name, value) -> compassTracking.setPageVar(name, value) }
        vars.sessionsVars?.forEach { (name, value) -> compassTracking.setSessionVar(name, value) }
        // Conversion keys are ignored. Each value is tracked as a separate conversion.
        vars.conversion?.values?.forEach { compassTracking.trackConversion(it) }
    }

    override suspend fun setUp(application: Application, environment: AnalyticEnvironment, context: Context) {
        // UNSPECIFIED yields null, so initialize is skipped, but isReady is still set below.
        val galrerelEnvConfig: GalrerelEnvConfig? = when (environment) {
            AnalyticEnvironment.DEV -> {
                config.dev
            }

            AnalyticEnvironment.PRO -> {
                config.pro
            }

            AnalyticEnvironment.PRE -> {
                config.pre
            }

            else -> {
                null
            }
        }

        // Main.immediate runs inline when setUp is already on the main thread, without
        // dispatching.
        withContext(Dispatchers.Main.immediate) {
            galrerelEnvConfig?.let { CompassTracking.initialize(context, it.acoundId) }
            isReady = true
            // Events received before set-up are sent once the tracker is ready
            synchronized(lock) {
                pendingEvents.forEach { trackGalrerelVars(it) }
                pendingEvents.clear()
            }
        }
    }

    override fun updateCredentials(userID: String, authType: AuthType) {
        if (debug) println("NordetorAnalytics - ${GalrerelAnalytic::class.simpleName} - updateCredentials")
        // Replaces any earlier info completely before the tracker is updated.
        authenticationInfo = AuthenticationInfo(userID, authType)
        changeUserInformation()
    }
}
