/*
 * Groups the hotspot welcome screen's view states, user actions and effects into sealed
 * hierarchies, so a when over any of them can be exhaustive.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.app.Activity
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.net.SubscriptionService

interface HotspotWelcomeContract {
    sealed interface State : ViewState {
        data object Loading : State
        data object Close : State
        /**
         * Holds the rendered content: the title, the remaining complimentary time, the access
         * text, the body, an optional logo and the library profile that Reconnect also carries.
         */
        data class Default(
                val welcomeMessageTitle: String,
                val complimentaryAccessRemainingTime: String,
                val complimentaryAccess: String,
                val welcomeMessageBody: String,
                val logo: String?,
                val libraryProfile: SubscriptionService.LibraryProfile
        ) : State

        /**
         * Unlike CloseWithGenericErrorMessage, this state carries its own text.
         */
        data class ShowErrorMessage(val message: String) : State
        data object CloseWithGenericErrorMessage : State
    }

    sealed interface Action : ViewAction {
        data class Reconnect(
                val activity: Activity,
                val libraryProfile: SubscriptionService.LibraryProfile
        ) : Action
    }

    sealed interface Effect : ViewEffect
}
