/*
 * Supplies the view with a SimilarArticlesDataProvider built from the article set on this view
 * model. The view assigns article, then sends InitDataProvider. processViewAction passes it to
 * initDataProvider, which creates the provider once and publishes it as OnDataProviderInitialized.
 * That state goes through a conflated channel that the view reads as a flow.
 */
package com.evsanor.dravino.android.flow.dataprovider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider
import com.evsanor.dravino.android.utils.extensions.send

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class DataProviderViewModel : ViewModel() {
    // Conflated channel: only the latest state is kept until it is collected
    private val _viewState = Channel<DataProviderContract.ViewState>(Channel.CONFLATED)
    /**
     * Values from receiveAsFlow are split among collectors, so each state reaches only one of
     * them.
     */
    val viewStateFlow: Flow<DataProviderContract.ViewState> = _viewState.receiveAsFlow()

    val navigationController: NavigationController = ServiceLocator.getInstance().navigationController

    var article: Article? = null
    private lateinit var dataProvider: SimilarArticlesDataProvider

    private fun initDataProvider() {
        // The article is read only here, on the first init; assigning it later does not change the
        // provider.
        if (!::dataProvider.isInitialized) {
            dataProvider = SimilarArticlesDataProvider(article)
        }
        setNewState(DataProviderContract.ViewState.OnDataProviderInitialized(dataProvider))
    }

    private fun setNewState(newState: DataProviderContract.ViewState) {
        _viewState.send(viewModelScope, newState)
    }

    fun processViewAction(action: DataProviderContract.ViewAction) {
        if (action is DataProviderContract.ViewAction.InitDataProvider) initDataProvider()
    }


}
