/*
 * Fetches the shared Didomi instance when constructed and registers a ConsentChangeListener bound
 * to this holder; every construction registers another listener.
 */
package app.consent

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import image.request.LanguageProvider
import io.didomi.sdk.Didomi

class DidomiSetup(
    val analyticsManager: AnalyticsManager2,
    val consentTracker: LanguageProvider
) {
    val didomi: Didomi = Didomi.getInstance()

    init {
        didomi.addEventListener(ConsentChangeListener(this))
    }
}
