package app.ads.sticky

import app.ads.ScreenType
import app.content.model2.UserTier
import app.core.viewmodel.ScopedViewModel
import app.handlers.SharedHandler
import ads.interstitial.StickyAdsManager
import paywall.ContentGateway
import t50.f1_2
import t50.z0_2
import y50.f_2

class StickyAdsViewModel(
    val contentGateway: ContentGateway,
    val stickyAdsManager: StickyAdsManager,
    val sessionStore: SharedHandler
) : ScopedViewModel(f_2.c) {

    /**
     * Starts as null, which EmitExcludeFlagLambda treats as unresolved and skips.
     */
    val adFlow = f1_2.c(StickyFlagState(null))
    val adState = z0_2(adFlow)

    /**
     * Defaults hold until ResolveStickyAdsLambda overwrites both.
     */
    var loginStatus = UserTier.UNLOGGED
    var currentOrigin = ScreenType.HOME
}
