/*
 * Holds the read-later screen state and drives its loading. Each navigation event reruns
 * refreshList, which fetches the saved ids for the session's account, stores them in pendingIds
 * and starts loadLaterItems, which takes them ten at a time. loadNextPage pulls further batches
 * when the list asks. toggleItem hands a card's new hidden flag to the tracker, and a
 * ReadLaterLambda then applies the result to the state and times the notice.
 */
package feed

import app.callbacks3.NotificationSubscriptions
import app.core.viewmodel.ScopedViewModel
import app.handler.TaggedHandler
import app.handlers.SharedHandler
import app.navigation2.NavigationManager
import app.ui.model.ListCardItem
import com.amazon.device.ads.t0_2
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import android.os.Bundle
import app.adapter.Adapter2
import app.navigation.NavCommand
import app.news.ui.AppUiUtils

class ReadLaterViewModel(
    val navigationManager: NavigationManager,
    val contentRepository: TaggedHandler,
    val readLaterRepository: TaggedHandler,
    val readLaterTracker: NotificationSubscriptions,
    val favoriteSync: NotificationSubscriptions,
    val entitlementsRepository: SharedHandler,
    val networkChecker: t0_2,
) : ScopedViewModel(Dispatchers.IO) {
    /**
     * Starts as logged in and loading, with no notice, not marked empty and no cards.
     */
    val _uiState = MutableStateFlow(UIState(true, true, false, false, emptyList()))
    val uiState = _uiState.asStateFlow()
    /**
     * Ids not yet loaded; loadLaterItems removes each batch it takes, so the list shrinks to empty
     * as pages load.
     */
    var pendingIds = ArrayList<String>()
    var firstLoad = true
    var lastChangedIndex: Int? = null
    /**
     * The 5-second timer that hides the notice; dismissToast and each new save cancel it.
     */
    var loadJob: Job? = null
    init {
        UserEntitlements()
        navigationManager.observeNavigation(scope) { refreshList() }
    }
    fun refreshList() {
        // When z() returns false, the state is set to not logged and not loading, and nothing is
        // fetched.
        if (networkChecker.z()) {
            val didLoad: (List<ReadLaterBusiness>?) -> Unit = { readLaterItems ->
                val ids = readLaterItems?.map { it.id }.orEmpty()
                if (ids.isEmpty()) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isEmptyList = true,
                            readLaterInfo = emptyList()
                        )
                    }
                } else {
                    // Cancelling the running page job and clearing pendingIds before refilling
                    // makes a refresh start from the first batch instead of mixing with an earlier
                    // one.
                    pageJob?.cancel()
                    pendingIds.clear()
                    pendingIds.addAll(ids)
                    pageJob = launchInScope(dispatcher) { loadLaterItems() }
                }
            }
            val userId = (favoriteSync.userSession.delegate as Adapter2).loadSession()
            val centralizedId = userId?.idEPAuth
            // Without an idEPAuth, the list is treated as empty, the same as a fetch that returns
            // no items.
            if (centralizedId != null) {
                favoriteSync.repository.fetchFavorites(centralizedId) {
                    didLoad(it as List<ReadLaterBusiness>?)
                }
            } else {
                didLoad(emptyList())
            }
        } else {
            _uiState.update {
                it.copy(
                    isLogged = false,
                    isLoading = false
                )
            }
        }
    }
    /** The top bar's back icon. */
    fun navigateBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }

    /** The saved-article notice: its action opens the read-later list and hides the notice. */
    fun openReadLater() {
        dismissToast()
        AppUiUtils.navigateWithTransition(null, NavCommand("readlater", Bundle()), navigationManager, 4)
    }

    fun dismissToast() {
        loadJob?.cancel()
        _uiState.update { it.copy(showToast = false) }
    }

    /** The next batch of saved articles, when the list has shown its last card. */
    fun loadNextPage() {
        // Returns while a batch is still loading, so reaching the end of the list cannot start two
        // jobs for the same ids.
        if (pendingIds.isEmpty() || pageJob?.isActive == true) return
        pageJob = launchInScope(dispatcher) { loadLaterItems() }
    }

    private var pageJob: Job? = null

    companion object {
        /**
         * True when no card is visible: every item is hidden, or the list is empty.
         */
        fun areAllSelected(items: kotlin.collections.List<ListCardItem>): Boolean {
            val selected = items.filter { !it.isHidden }
            return selected.isEmpty()
        }
    }
    fun toggleItem(index: Int) {
        val item = uiState.value.readLaterInfo[index]
        val newState = !item.isHidden
        readLaterTracker.saveNewsAlert(
            newState,
            item.newsUrl.orEmpty(),
            item.arcId,
            item.system,
            ReadLaterLambda(
                item,
                index,
                this,
            ),
        )
    }
}
