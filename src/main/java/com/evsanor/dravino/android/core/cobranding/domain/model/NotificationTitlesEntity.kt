/*
 * Holds notification texts for the domain layer: broughtBy and sponsorBy are non-null, and the
 * other texts may be null.
 */
package com.evsanor.dravino.android.core.cobranding.domain.model

data class NotificationTitlesEntity(
    val broughtBy: String,
    val complimentaryAccess: String?,
    val featuredCarouselTitle: String?,
    val sponsorBy: String,
    val welcomeMessageTitle: String?,
    val welcomeMessageBody: String?,
    val complimentaryAccessRemainingTime: String?,
    val logo: String?)
