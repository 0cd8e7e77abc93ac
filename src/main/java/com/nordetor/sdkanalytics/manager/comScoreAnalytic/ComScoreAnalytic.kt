/*
 * Wraps the comScore SDK behind AnalyticsEventInterface. setUp picks the dev, pre or pro block of
 * ComscoreConfig, registers a publisher client whose cs_ucfr label starts at "0", starts Analytics
 * and creates a StreamingAnalytics for the same publisher id. Any other environment leaves
 * everything uninitialised. send forwards event variables as view events, and updateConsents later
 * rewrites cs_ucfr on the publisher configuration found through the id that setUp kept.
 */
package com.nordetor.sdkanalytics.manager.comScoreAnalytic

import android.app.Application
import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.streaming.StreamingAnalytics
import com.nordetor.sdkanalytics.manager.AnalyticsEventInterface
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.AuthenticationInfo
import com.nordetor.sdkanalytics.model.ComscoreConfig
import com.nordetor.sdkanalytics.model.ComscoreEnvConfig
import com.nordetor.sdkanalytics.model.ConsentsAdobeConfig
import com.nordetor.sdkanalytics.model.EventData
import mapping.buildMap

class ComScoreAnalytic (private val config: ComscoreConfig, private val debug: Boolean): AnalyticsEventInterface {
    private var publisherConfiguration: PublisherConfiguration? = null
    var streamingAnalytics: StreamingAnalytics? = null
    /**
     * Set by setUp so updateConsents can look up the publisher configuration by the same id; stays
     * null until setUp runs with a known environment.
     */
    private var envConfig: ComscoreEnvConfig? = null

    //MARK: - Properties
    override var authenticationInfo: AuthenticationInfo? = null
    override var environment: AnalyticEnvironment = AnalyticEnvironment.UNSPECIFIED

    override suspend fun setUp(application: Application, analyticEnvironment: AnalyticEnvironment, context: Context) {
        val selectedConfig = when (analyticEnvironment) {
            AnalyticEnvironment.DEV -> config.dev
            AnalyticEnvironment.PRE -> config.pre
            AnalyticEnvironment.PRO -> config.pro
            else -> null
        }
        selectedConfig?.let {
            envConfig = it
            publisherConfiguration = PublisherConfiguration.Builder()
                .publisherId(it.publisherId)
                .persistentLabels(mapOf("cs_ucfr" to "0"))
                .build()

            Analytics.getConfiguration().run {
                addClient(publisherConfiguration)
                setUsagePropertiesAutoUpdateMode(20500)

                // Extra logging is switched on for every environment except PRO.
                if (analyticEnvironment != AnalyticEnvironment.PRO) {
                    Analytics.setLogLevel(30004)
                }
            }

            Analytics.start(context)
            streamingAnalytics = StreamingAnalytics().apply {
                setProjectId(it.publisherId)
            }
        }

    }

    override fun changeGenericInfo(info: AuthenticationInfo) {
    }

    override fun updateCredentials(userID: String, authType: AuthType) {
        // The literal has no slash, so substringAfterLast returns it whole and
        // substringBeforeLast(".") drops the extension, giving "ComScoreAnalytic" in the log line.
        if (debug) println("NordetorAnalytics - " + "ComScoreAnalytic.kt".substringAfterLast("/").substringBeforeLast(".") + " - updateCredentials")
        authenticationInfo = AuthenticationInfo(userID, authType)
    }

    override fun send(event: EventData?) {
        // A null event or null vars sends nothing; otherwise vars are mapped under the "ComScore"
        // key with the event name and sent as a view event.
        event?.let {
            it.vars?.let { vars ->
                val map = vars.buildMap("ComScore", it.eventName)
                if (debug) println("NordetorAnalytics - " + "ComScoreAnalytic.kt".substringAfterLast("/").substringBeforeLast(".") + " - sendEvent")
                Analytics.notifyViewEvent(map)
            }
        }
    }

    override fun updateConsents(adobeConfig: ConsentsAdobeConfig, comscoreAnalytics: Boolean?, consentList: List<Map<String, Boolean>>, consentString: String) {
        updateConsents(comscoreAnalytics)
    }

    override fun updateConsents(comscoreAnalytics: Boolean?) {
        val autoUpdate = Analytics.getConfiguration()
        // The label becomes "1" only when consent is exactly true; false and null both give "0",
        // the same value setUp starts with.
        autoUpdate.getPublisherConfiguration(envConfig?.publisherId)?.setPersistentLabel(
            "cs_ucfr",
            if (comscoreAnalytics == true) "1" else "0"
        )
        Analytics.notifyHiddenEvent()
    }
}
