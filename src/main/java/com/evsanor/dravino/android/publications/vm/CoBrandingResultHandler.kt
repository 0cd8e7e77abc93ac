package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CoBrandingResultHandler(
    private val model: PublicationsHubViewModel
) {
    /**
     * Both success and failure results are stored, so a failed Result replaces any earlier
     * configuration rather than being dropped.
     */
    suspend fun handle(value: Result<CoBrandingConfigurationItem>) {
        // The cached configuration is updated and the sections rebuilt on the main thread
        withContext(Dispatchers.Main) {
            CachedCoBrandingUpdater(model, value).update()
        }
    }
}
