/*
 * A suspend lambda that captures the consent config, the consent maps and who updated them, then
 * hands all of them unchanged to sendAdobeConsents whenever a coroutine invokes it.
 */
package adobeanalytic

import app.analytics.adobe.sendAdobeConsents
import com.nordetor.sdkanalytics.manager.adobeAnalytic.AdobeAnalytic
import com.nordetor.sdkanalytics.model.ConsentsAdobeConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** AdobeAnalytic.updateConsents' body: sends the consents to Adobe's collect endpoint. */
internal class UpdateConsentsAction(
    private val config: ConsentsAdobeConfig,
    private val didomiConsent: List<Map<String, Boolean>>,
    private val updatedBy: String,
    private val adobeAnalytic: AdobeAnalytic,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not read, so the work runs in whichever coroutine invokes this, and invoke
     * returns only once sendAdobeConsents does.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sendAdobeConsents(config, didomiConsent, updatedBy, adobeAnalytic)
    }
}
