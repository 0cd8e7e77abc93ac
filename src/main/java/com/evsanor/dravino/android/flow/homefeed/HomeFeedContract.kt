/*
 * Defines the messages of the home feed screen: actions the view sends to
 * HomeFeedViewModel.handleAction, states the view model sets with setState and effects it sends
 * with setEffect.
 */
package com.evsanor.dravino.android.flow.homefeed

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.events.ServiceAdded

class HomeFeedContract {
    sealed interface Action : ViewAction {
        data class OnTrackAnalyticsEvent(val card: AnalyticsTracker.BannerType,
                                         val action: AnalyticsTracker.BannerAction,
                                         val context: AnalyticsTracker.BannerContext) : Action
        /**
         * Answered asynchronously by an OnLastTokenProvided effect, or by nothing if the token
         * load fails.
         */
        object OnLastTokenRequire : Action
    }
    sealed interface State : ViewState {
        object Idle : State
        data class ServiceProvidedState(val service: ServiceAdded) : State
    }

    sealed interface Effect : ViewEffect {
        object OnHideOnBoardingBanner : Effect
        data class OnLastTokenProvided(val lastToken: String) : Effect
    }
}
