/*
 * Declares the About screen's contract: the states it can show, the user actions it accepts and
 * the one-off effects it emits, each typed for the base view-model classes.
 */
package com.evsanor.dravino.android.ui.about

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.configuration.AppConfiguration

class AboutContract {

    interface State : ViewState {
        object Idle : State
        data class ConfigurationState(
            val appConfiguration: AppConfiguration,
            val version: String,
        ) : State
    }

    interface Action : ViewAction {
        object OnVersionClicked : Action
        /**
         * The url is nullable and is passed unchanged into OpenUrl.
         */
        data class OnUrlItemClicked(val url: String?) : Action
    }

    interface Effect : ViewEffect {
        object OpenDebugSettings : Effect
        data class OpenUrl(val url: String?) : Effect
    }
}
