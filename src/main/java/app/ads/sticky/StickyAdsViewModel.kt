/*
 * Holds the sticky-ad decision as a state flow, plus the gateway, ads manager and session store
 * that the resolution lambdas read; it is built on the IO dispatcher.
 */
package app.ads.sticky

import app.ads.ScreenType
import app.content.model2.UserTier
import app.core.viewmodel.ScopedViewModel
import app.handlers.SharedHandler
import ads.interstitial.StickyAdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import paywall.PaywallGate as ContentGateway

class StickyAdsViewModel(
    val contentGateway: ContentGateway,
    val stickyAdsManager: StickyAdsManager,
    val sessionStore: SharedHandler
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * A null flag means no decision has been made yet.
     */
    val adFlow = MutableStateFlow(StickyFlagState(null))
    val adState = adFlow.asStateFlow()

    var loginStatus = UserTier.UNLOGGED
    var currentOrigin = ScreenType.HOME
}
