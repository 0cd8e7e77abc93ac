/*
 * Reacts to each consent change by reading the current user status from the holder's Didomi
 * instance and turning purposes and vendors into id-to-enabled maps. It saves those maps as a
 * cache preference and sends them as JSON to the analytics bridge.
 */
package app.consent

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import app.analytics3.AnalyticsRemoteConsents
import app.analytics3.GsonHolder
import app.bridge2.DelegatingAdapter
import app.callbacks3.CallbackLambda
import app.content.model2.DidomiConsentCache as ConsentCache
import androidx.core.os.bundleOf
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.models.CurrentUserStatus

class ConsentChangeListener(private val consentHolder: DidomiSetup) : EventListener() {

    override fun consentChanged(event: ConsentChangedEvent) {
        consentHolder.didomi.currentUserStatus
        val status: CurrentUserStatus = consentHolder.didomi.currentUserStatus
        // associate keeps the last entry for a repeated id, and a null id becomes a null key.
        val purposeStatusMap: Map<String?, Boolean> =
            status.purposes.values.associate { Pair(it.id, it.enabled) }
        val vendorStatusMap: Map<String?, Boolean> =
            status.vendors.values.associate { Pair(it.id, it.enabled) }
        val cache = ConsentCache(purposeStatusMap, vendorStatusMap)
        (consentHolder.consentTracker.preferenceStore as DelegatingAdapter).putPreference(cache, "didomiConsent")
        val analyticsManager: AnalyticsManager2 = consentHolder.analyticsManager
        val channel = analyticsManager.analyticsSdkBridge
        // The LinkedHashMap copies keep the associate maps' iteration order in the serialized
        // JSON.
        val consentsJson: String = GsonHolder.GSON.toJson(AnalyticsRemoteConsents(LinkedHashMap(purposeStatusMap), LinkedHashMap(vendorStatusMap)))
        // The callback receives the same two maps that went into the JSON payload.
        channel.callManager(
            "update_consents",
            bundleOf(Pair("consents", consentsJson)),
            CallbackLambda(4, purposeStatusMap, vendorStatusMap) as (com.nordetor.sdkanalytics.manager.AnalyticsManager) -> Unit
        )
    }
}
