/*
 * Defines the search screen's contract. It covers the actions the view sends (query text, back
 * press), the states it renders (idle, loading, a result, or an error message with a retry flag)
 * and the single navigate-back effect.
 */
package com.evsanor.dravino.android.publications.ui.search

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.publications.vm.SearchResultVM

class PublicationSearchContract {
    sealed interface Effect : ViewEffect {
        object NavigateBack : Effect
    }

    sealed interface Action : ViewAction {
        data class SearchCharacter(val query: String) : Action
        object OnBackPressed : Action
    }

    sealed interface State : ViewState {
        object Idle : State
        object Loading : State
        data class SearchResultProvided(val result: SearchResultVM) : State
        data class SearchError(val error: String, val canTryAgain: Boolean) : State
    }
}
