/*
 * Converts a co-branding configuration entity into its presentation item, passing all conversion
 * to CoBrandingConfigurationItem.fromEntity with no logic of its own.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

internal class AddCoBrandingSectionMapper {
    suspend fun map(entity: CoBrandingConfigurationEntity): CoBrandingConfigurationItem {
        return CoBrandingConfigurationItem.fromEntity(entity)
    }
}
