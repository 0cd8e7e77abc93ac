/*
 * Holds the sponsor notification titles for the presentation layer, mapped one-to-one from the
 * domain entity; only broughtBy and sponsorBy are non-null.
 */
package com.evsanor.dravino.android.core.cobranding.presentation.model

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity

data class NotificationTitlesItem(
    val broughtBy: String,
    val complimentaryAccess: String?,
    val featuredCarouselTitle: String?,
    val sponsorBy: String,
    val welcomeMessageTitle: String?,
    val welcomeMessageBody: String?,
    val complimentaryAccessRemainingTime: String?
) {
    companion object {
        /**
         * Fills every field, nullable ones included, with empty strings rather than null;
         * HotZoneLogoView given this shows the fallback caption and a blank sponsor name.
         */
        fun empty() = NotificationTitlesItem("", "", "", "", "", "", "")

        fun fromEntity(entity: NotificationTitlesEntity) = NotificationTitlesItem(
            broughtBy = entity.broughtBy,
            complimentaryAccess = entity.complimentaryAccess,
            featuredCarouselTitle = entity.featuredCarouselTitle,
            sponsorBy = entity.sponsorBy,
            welcomeMessageTitle = entity.welcomeMessageTitle,
            welcomeMessageBody = entity.welcomeMessageBody,
            complimentaryAccessRemainingTime = entity.complimentaryAccessRemainingTime
        )
    }
}
