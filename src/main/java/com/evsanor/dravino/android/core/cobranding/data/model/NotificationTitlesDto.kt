/*
 * Maps co-branding notification texts from JSON into the domain NotificationTitlesEntity. Gson
 * fills the nullable fields by their SerializedName keys, and toEntity turns them into domain
 * values.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity

data class NotificationTitlesDto(

    @SerializedName("BroughtBy")
    val broughtBy: String?,
    @SerializedName("ComplimentaryAccess")
    val complimentaryAccess: String?,
    @SerializedName("FeaturedCarouselTitle")
    val featuredCarouselTitle: String?,
    @SerializedName("SponsoredBy")
    val sponsorBy: String?,
    @SerializedName("WelcomeMessageTitle")
    val welcomeMessageTitle: String?,
    @SerializedName("WelcomeMessageBody")
    val welcomeMessageBody: String?,
    @SerializedName("ComplimentaryAccessRemainingTime")
    val complimentaryAccessRemainingTime: String?,
    @SerializedName("Logo")
    val logo: String?,
) {
    /**
     * Six texts go through orEmpty, so a missing key becomes an empty string instead of null. For
     * example, a response without BroughtBy gives broughtBy = "". featuredCarouselTitle and logo
     * pass through unchanged and can stay null.
     */
    fun toEntity() = NotificationTitlesEntity(
        broughtBy = broughtBy.orEmpty(),
        complimentaryAccess = complimentaryAccess.orEmpty(),
        featuredCarouselTitle = featuredCarouselTitle,
        sponsorBy = sponsorBy.orEmpty(),
        welcomeMessageTitle = welcomeMessageTitle.orEmpty(),
        welcomeMessageBody = welcomeMessageBody.orEmpty(),
        complimentaryAccessRemainingTime = complimentaryAccessRemainingTime.orEmpty(),
        logo = logo
    )
}
