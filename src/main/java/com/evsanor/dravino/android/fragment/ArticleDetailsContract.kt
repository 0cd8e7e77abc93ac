/*
 * The article details screen's view contract: one Idle state, and three effects that signal a
 * loaded article, loaded related stories, or closing with an error message.
 */
package com.evsanor.dravino.android.fragment

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState

class ArticleDetailsContract {

    sealed interface Action : ViewAction

    sealed interface State : ViewState {
        object Idle : State
    }

    /**
     * Effects carry no data; each is a singleton object, so comparisons are by identity.
     */
    sealed interface Effect : ViewEffect {
        object ArticleLoaded : Effect
        object RelatedStoriesLoaded : Effect
        object CloseWithErrorMessage : Effect
    }
}
