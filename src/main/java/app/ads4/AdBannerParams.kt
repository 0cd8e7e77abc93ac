/*
 * Immutable bundle of the values needed to request and place one banner ad.
 */
package app.ads4

import app.ads.ScreenType
import app.content.model2.UserTier

data class AdBannerParams(
    val idEpAuth: String,
    val adUnitId: String,
    val contextUrl: String,
    val position: Int,
    val userLevel: UserTier,
    val origin: ScreenType
)
