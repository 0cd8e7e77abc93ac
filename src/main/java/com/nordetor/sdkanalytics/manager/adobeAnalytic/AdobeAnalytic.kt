/*
 * Implements the analytics contract on the Adobe Mobile SDK. Events become XDM maps sent through
 * Edge, credentials become identities in the USUNID namespace, and consent updates are handed to
 * an UpdateConsentsAction. updateCredentials stores the authentication info that changeGenericInfo
 * and changeUserInformation act on, so it is the path that both sets and publishes it. setUp must
 * run before environment is read, because the property is lateinit.
 */
package com.nordetor.sdkanalytics.manager.adobeAnalytic

import adobeanalytic.UpdateConsentsAction
import android.app.Application
import android.content.Context
import android.util.Log
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.edge.identity.AuthenticatedState
import com.adobe.marketing.mobile.edge.identity.Identity
import com.adobe.marketing.mobile.edge.identity.IdentityItem
import com.adobe.marketing.mobile.edge.identity.IdentityMap
import com.google.gson.GsonBuilder
import com.nordetor.sdkanalytics.manager.AnalyticsEventInterface
import com.nordetor.sdkanalytics.model.AnalyticEnvironment
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.AuthenticationInfo
import com.nordetor.sdkanalytics.model.ConsentsAdobeConfig
import com.nordetor.sdkanalytics.model.EventData
import consents.ConsentsScope
import kotlinx.coroutines.suspendCancellableCoroutine
import mapping.buildMap
import app.analytics.adobe.ContinuationCallback as ExperienceCloudIdCallback

internal class AdobeAnalytic(
    private val debugLogging: Boolean
) : AnalyticsEventInterface {

    /**
     * Reading this before setUp assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var environment: AnalyticEnvironment
    override var authenticationInfo: AuthenticationInfo? = null

    override fun updateConsents(consents: Boolean?) {}

    override fun updateConsents(
        config: ConsentsAdobeConfig,
        consents: Boolean?,
        didomiConsent: List<Map<String, Boolean>>,
        updatedBy: String
    ) {
        // Builds an UpdateConsentsAction from the config, the consent list, updatedBy and this
        // instance, then hands it to ConsentsScope.launch.
        ConsentsScope.launch(
            UpdateConsentsAction(
                config,
                didomiConsent,
                updatedBy,
                this@AdobeAnalytic,
                null
            )
        )
    }

    companion object {
        /**
         * Suspends until the identity callback resumes the continuation with the Experience Cloud
         * ID; cancelling the caller cancels the wait.
         */
        suspend fun fetchEcid(): String {
            return suspendCancellableCoroutine { continuation ->
                Identity.getExperienceCloudId(ExperienceCloudIdCallback(continuation))
            }
        }
    }

    override fun changeGenericInfo(authenticationInfo: AuthenticationInfo) {
        // The expression evaluates to "AdobeAnalytic", so the line reads "NordetorAnalytics -
        // AdobeAnalytic - changeGenericInfo".
        if (debugLogging) println("NordetorAnalytics - ${"AdobeAnalytic.kt".substringAfterLast("/").substringBeforeLast(".")} - changeGenericInfo")
        // Se usa la información de autenticación guardada en la instancia
        changeUserInformation(this.authenticationInfo)
    }

    override fun send(eventData: EventData?) {
        // A null event is dropped before any logging or sending.
        if (eventData == null) return
        if (debugLogging) println("NordetorAnalytics - ${"AdobeAnalytic.kt".substringAfterLast("/").substringBeforeLast(".")} - sendEvent")

        // Only keys starting with list, eVar or prop reach customDimensions; all others are
        // dropped. For example listA = "a, b" becomes lists.listA = {list: [{value: a}, {value:
        // b}]}, with each item trimmed.
        val vars = eventData.vars.buildMap(
            "Adobe",
            eventData.eventName
        )

        // Claves que empiezan por "list": valores separados por comas
        val listVars = vars
            .filterKeys { it.startsWith("list") }
            .mapValues { (_, value) ->
                value.split(",").map { mapOf("value" to it.trim()) }
            }
            .mapValues { (_, list) -> mapOf("list" to list) }

        // Custom dimensions (eVars, props)
        val customDimensions = mapOf(
            "eVars" to vars.filterKeys { it.startsWith("eVar") },
            "lists" to listVars,
            "props" to vars.filterKeys { it.startsWith("prop") }
        )

        // Ensamble XDM
        val xdmData: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
            // eventType is added only when the event has one, and customDimensions always sits at
            // _experience.analytics.
            eventData.xdmEventType?.let { put("eventType", it) }
            put(
                "_experience", mapOf(
                    "analytics" to mapOf(
                        "customDimensions" to customDimensions
                    )
                )
            )
        }

        // Si llegó un mapping explícito (path "foo.bar.baz" -> valor), úsalo
        // insertando bajo la raíz del evento sin sobrescribir valores existentes.
        // Ignora segmentos vacíos.
        val mapping = eventData.xdmMapping
        if (mapping != null) {
            // Each mapping entry is inserted on its own, and continue@entries abandons only the
            // current entry.
            entries@ for ((path, value) in mapping) {
                if (path.isBlank()) throw IllegalArgumentException("Path vacío")
                // A blank path throws and ends the whole send. Empty segments from doubled dots
                // are dropped, so "a..b" walks the keys a and b.
                val keys = path.split(".").filter { it.isNotEmpty() }

                var cursor: MutableMap<String, Any?> = xdmData
                for (index in 0 until keys.lastIndex) {
                    val dotKey = keys[index]
                    // Each intermediate level is rebuilt as a mutable LinkedHashMap. A missing key
                    // gets an empty map, and an existing map is copied with only its String keys,
                    // so read-only maps such as _experience can be extended. Any other value skips
                    // the entry.
                    val next: MutableMap<String, Any?> = when (val existing = cursor[dotKey]) {
                        null -> LinkedHashMap()
                        is Map<*, *> -> LinkedHashMap<String, Any?>().apply {
                            for ((nestedKey, nestedValue) in existing) {
                                if (nestedKey is String) put(nestedKey, nestedValue)
                            }
                        }
                        else -> continue@entries // si no es mapa, salta esta entrada
                    }
                    // Writing the copy back before descending keeps the new level attached to
                    // xdmData.
                    cursor[dotKey] = next
                    cursor = next
                }
                val lastKey = keys.last()
                // Existing values win. For the path _experience.analytics.customDimensions the
                // built dimensions stay, while _experience.analytics.foo = 1 adds foo beside them.
                if (!cursor.containsKey(lastKey)) {
                    cursor[lastKey] = value
                }
            }
        }

        val prettyGson = GsonBuilder()
            .setPrettyPrinting()
            .create()
        // Gson renders the finished map as indented JSON for the debug log, and this happens
        // whatever debugLogging is.
        Log.d("AdobeAnalytic", "xdmData:${prettyGson.toJson(xdmData)}")
        val experienceEvent = ExperienceEvent.Builder()
            .setXdmSchema(xdmData)
            .build()

        // No completion callback is passed, so Edge responses are not observed here.
        Edge.sendEvent(experienceEvent, null)
    }

    override suspend fun setUp(application: Application, environment: AnalyticEnvironment, context: Context) {
        // Any environment other than PRO switches MobileCore to DEBUG logging.
        if (environment != AnalyticEnvironment.PRO) {
            MobileCore.setLogLevel(LoggingMode.DEBUG)
        }
        this.environment = environment
    }

    override fun updateCredentials(userID: String, authType: AuthType) {
        if (debugLogging) println("NordetorAnalytics - ${"AdobeAnalytic.kt".substringAfterLast("/").substringBeforeLast(".")} - updateCredentials")
        // The field must be assigned before changeGenericInfo runs, because that method publishes
        // the stored field.
        authenticationInfo = AuthenticationInfo(
            userID = userID,
            authType = authType
        )
        changeGenericInfo(authenticationInfo = authenticationInfo!!)
    }

    private fun changeUserInformation(authenticationInfo: AuthenticationInfo?) {
        if (debugLogging) println("NordetorAnalytics - ${"AdobeAnalytic.kt".substringAfterLast("/").substringBeforeLast(".")} - changeUserInformation")
        // Nothing is sent when no credentials have been stored.
        if (authenticationInfo == null) return
        // When isAuth is true, the user ID is added as the primary identity with a state taken
        // from authType. Otherwise that ID is removed from the USUNID namespace.
        if (authenticationInfo.isAuth) {
            Identity.updateIdentities(IdentityMap().apply {
                this.addItem(
                    IdentityItem(
                        authenticationInfo.userID,
                        when (authenticationInfo.authType) {
                            AuthType.UNKNOWN,
                            AuthType.ANONYMUS -> AuthenticatedState.AMBIGUOUS

                            AuthType.LOGGED,
                            AuthType.SUBSCRIPTED,
                            AuthType.PREMIUM -> AuthenticatedState.AUTHENTICATED
                        },
                        true
                    ),
                    "USUNID"
                )
            })
        } else {
            Identity.removeIdentity(
                IdentityItem(
                    authenticationInfo.userID
                ),
                "USUNID"
            )
        }
    }
}
