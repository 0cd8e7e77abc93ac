package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem

/** The hub's co-branding banner model of the configuration (the section mapper's conversion). */
fun CoBrandingConfigurationEntity.toHubCoBrandingModel(): CoBrandingConfigurationItem =
    CoBrandingConfigurationItem.fromEntity(this)

/** The hub's titles model of the notification titles (the titles mapper's conversion). */
fun NotificationTitlesEntity.toHubNotificationTitlesModel(): NotificationTitlesItem =
    NotificationTitlesItem.fromEntity(this)
