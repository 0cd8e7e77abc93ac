/*
 * Holds the action, effect and state types for an article view. The sealed interfaces limit each
 * kind to the subtypes listed, so a when over them can cover every case.
 */
package com.evsanor.dravino.android.flow.articles

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article

class ArticleContract {

    sealed interface Action : ViewAction {
        data class OnPositionUpdate(val newPosition: Int): Action
    }

    sealed interface Effect : ViewEffect {
        data class OnServiceChanged(val service: Service): Effect
    }


    sealed interface State: ViewState {

        data class ArticleLoaded(val articles: List<Article>): State

        /**
         * Carries both positions so the old and new items can both be updated.
         */
        data class ArticlePositionUpdate(val oldPosition: Int, val newPosition: Int): State

        data class ArticleInit(val articles: List<Article>): State

        object Idle: State

    }



}
