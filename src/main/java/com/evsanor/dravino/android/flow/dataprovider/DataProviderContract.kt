/*
 * Pairs one action asking for the similar-articles data provider to be initialized with the view
 * state that hands the ready provider back.
 */
package com.evsanor.dravino.android.flow.dataprovider

import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider

interface DataProviderContract {
    interface ViewState {
        class OnDataProviderInitialized(
            val dataProvider: SimilarArticlesDataProvider
        ) : ViewState
    }

    interface ViewAction {
        object InitDataProvider : ViewAction
    }
}
