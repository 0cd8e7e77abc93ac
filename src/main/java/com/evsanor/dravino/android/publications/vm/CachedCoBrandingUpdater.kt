/*
 * Replaces the view model's cached co-branding result, failures included, then rebuilds the hub
 * sections.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

internal class CachedCoBrandingUpdater(
    private val model: PublicationsHubViewModel,
    private val value: Result<CoBrandingConfigurationItem>
) {
    fun update() {
        // Set first so that the rebuild reads this value.
        model.cachedCoBrandingConfiguration = value
        model.rebuildSections()
    }
}
