/*
 * Adapts the GfK S2S agent to AnalyticsEventInterface. setUp stores the context and environment
 * and loads the persisted gfk_opt_in flag. The agent is built lazily by agent_ from the matching
 * GfkConfig block, and a consent change discards it so the next access rebuilds it with the new
 * opt-in. Work needing an agent can be queued with enqueueCallback and runs when an agent is next
 * built. send reports events as impressions, and the companion helpers run live, on-demand and
 * stop playback calls on a given agent.
 */
package com.nordetor.sdkanalytics.manager.gfkAnalytic

import android.app.Application
import android.content.Context
import android.util.Log
import callback.AgentCallback
import com.cyvinex.s2s.s2sagent.S2SAgent
import com.nordetor.sdkanalytics.manager.AnalyticsEventInterface
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.AuthenticationInfo
import com.nordetor.sdkanalytics.model.ConsentsAdobeConfig
import com.nordetor.sdkanalytics.model.EventData
import com.nordetor.sdkanalytics.model.GfkConfig
import converter.MapConverter
import mapping.buildMap
import preferences.SharedPreferencesHolder
import app.gfk.GfkData

class GFKAnalytic (
    private val config: GfkConfig,
    private val debug: Boolean
): AnalyticsEventInterface {

    private var context: Context? = null
    /**
     * stopMultimedia passes this value to agent.stop, converted to Long.
     */
    var stopTime: Int = 1000

    private var agent: S2SAgent? = null

    /**
     * Returns the cached agent or tries to build one. Building needs a context from setUp and a
     * DEV, PRE or PRO environment; otherwise it returns null and caches nothing.
     */
    val agent_ : S2SAgent?
        get() {
            if (agent == null) {
                val envConfig = when (environment) {
                    AnalyticEnvironment.DEV -> config.dev
                    AnalyticEnvironment.PRE -> config.pre
                    AnalyticEnvironment.PRO -> config.pro
                    else -> null
                }

                val ret = context?.let { envConfig?.let { env ->
                    S2SAgent(
                        env.configURL.android, env.mediaId.android,
                        optIn, AgentCallback(this, 2), it
                    )
                } }
                // Queued callbacks run in enqueue order against the new agent before it is cached,
                // then the queue is emptied. Callbacks queued while an agent is cached wait for
                // the next rebuild.
                if (ret != null) {
                    pendingCallbacks.forEach {
                        it.invoke(ret)
                    }
                    pendingCallbacks.clear()
                    agent = ret
                }
            }
            return agent
        }

    //MARK: - Properties
    override var authenticationInfo: AuthenticationInfo? = null
    override var environment: AnalyticEnvironment = AnalyticEnvironment.UNSPECIFIED

    fun enqueueCallback(callback: (S2SAgent) -> Unit) {
        // The queue is capped at 15: when a 16th callback arrives, the first one is removed before
        // the new one is added.
        if (pendingCallbacks.size >= 15) {
            pendingCallbacks.removeAt(0)
        }
        pendingCallbacks.add(callback)
    }

    private var optIn: Boolean? = null
    private val pendingCallbacks = arrayListOf<(S2SAgent) -> Unit>()

    override suspend fun setUp(application: Application, analyticEnvironment: AnalyticEnvironment, context: Context) {
        this.context = context
        environment = analyticEnvironment

        if (context != null){

            val preferences = SharedPreferencesHolder(context).preferences.value
            // A missing key is first stored as false, and the read also falls back to false;
            // unavailable preferences give false as well.
            optIn = preferences?.let {
                if (!it.contains("gfk_opt_in")) {
                    preferences.edit()?.putBoolean("gfk_opt_in", false)?.apply()
                }

                it.getBoolean("gfk_opt_in", false)
            } ?: false

            // Drops any earlier agent so the next agent_ access builds one for this context,
            // environment and opt-in.
            agent = null
        }
    }

    override fun updateConsents(adobeConfig: ConsentsAdobeConfig, gfkAnalytics: Boolean?, consentList: List<Map<String, Boolean>>, consentString: String) {
        this.updateConsents(
            gfkAnalytics
        )
    }

    override fun updateConsents(gfkAnalytics: Boolean?) {
        // Null leaves opt-in, agent and stored flag unchanged. Any other value resets the agent
        // and persists the flag for the next setUp.
        if (gfkAnalytics != null) {
            optIn = gfkAnalytics
            agent = null

            val preferences = context?.let { SharedPreferencesHolder(it).preferences.value }
            preferences?.edit()?.putBoolean("gfk_opt_in", gfkAnalytics)?.apply()
        }
    }

    override fun changeGenericInfo(info: AuthenticationInfo) {}

    override fun updateCredentials(userID: String, authType: AuthType) {
        if (debug) println("NordetorAnalytics - " + "GFKAnalytic.kt".substringAfterLast("/").substringBeforeLast(".") + " - updateCredentials")
        authenticationInfo = AuthenticationInfo(userID, authType)
    }

    override fun send(event: EventData?) {
        event?.let {
            it.vars?.let { vars ->
                val map = vars.buildMap("GFKAnalytic", it.eventName)

                if (debug) println("NordetorAnalytics - " + "GFKAnalytic.kt".substringAfterLast("/").substringBeforeLast(".") + " - sendEvent")

                // Copies the map into a HashMap for the agent; with no agent the event is dropped.
                agent_?.impression("default", HashMap(map))
            }
        }
    }

    companion object {
        fun playLive(agent: S2SAgent, data: GfkData) {
            Log.d("GFKAnalytic playStreamLiveGFK", "datalayer: ${data}.toString()")
            agent.playStreamLive("default", "",
                0, data.mediaId, data.genre,
                MapConverter.toHashMap(data.extraParams)
            )
        }

        fun playOnDemand(agent: S2SAgent, data: GfkData) {
            Log.d("GFKAnalytic playStreamOnDemandGFK", "datalayer: $data")
            agent.playStreamOnDemand("default", data.mediaId, data.genre,
                MapConverter.toHashMap(data.extraParams)
            )
        }

        fun stopMultimedia(agent: S2SAgent, time: Long, analytics: GFKAnalytic) {
            Log.d("GFKAnalytic stopMultimediaGFK", "time: ${time}.toString()")
            agent.stop(analytics.stopTime.toLong())
        }
    }
}
