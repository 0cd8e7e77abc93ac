/*
 * Holds the state of the tag or author news screen. It reads type and tag from the saved state,
 * builds the page URL into a MutableStateFlow of UIState exposed read-only as uiState, then
 * launches LoadTagDetailsLambda in its scope. The lambdas in this package read and write its
 * public fields nextPageUrl, newsItems, entitlements and tagInfo, and they update _uiState through
 * compareAndSet retry loops.
 */
package app.notify

import androidx.lifecycle.SavedStateHandle
import app.callbacks3.SavedTagsLoader
import app.core.viewmodel.ScopedViewModel
import app.handler.TaggedHandler
import app.handlers.SharedHandler
import app.mixed.CompositeAdapter
import app.navigation2.NavigationManager
import app.startup.AirshipInitializer
import app.tags.TagItemBusiness as TagItem
import article.model.NewsPreview
import com.amazon.device.ads.p0_2
import com.amazon.device.ads.t0_2
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.taboola.android.tblnative.k
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NewsListViewModel(
    val networkProvider: t0_2,
    val apiHolder: CompositeAdapter,
    val navigationManager: NavigationManager,
    val analyticsTracker: TaggedHandler,
    val userSettings: SavedTagsLoader,
    val adManager: p0_2,
    val taboolaAds: k,
    val entitlementsRepository: SharedHandler,
    val localStore: AirshipInitializer,
    val adRequestFactory: t0_2,
    savedStateHandle: SavedStateHandle,
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Both keys must be present in the saved state; a missing one throws.
     */
    val type: String = savedStateHandle["type"]!!
    val tag: String = savedStateHandle["tag"]!!

    var tagInfo: TagItem? = null
    var nextPageUrl: String = ""

    var newsItems: List<NewsPreview> = emptyList()
    var entitlements: UserEntitlements = UserEntitlements()

    /**
     * Starts in loading with isAuthor fixed by type, which later decides which saved list and
     * which image apply.
     */
    val _uiState =
        MutableStateFlow(
            UIState(
                newsList = emptyList(),
                isFollowingTag = false,
                isLoading = true,
                isAuthor = type == "author",
                nameTag = "",
                imageTag = null,
                tagUrl = "",
                showNotificationModal = false,
                showNeedLoginToast = false,
            ),
        )

    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    init {
        val tagUrl: String =
            "https://news.example/${if (type == "author") "autor" else "noticias"}/" +
                tag.removeSuffix("_a").replace('_', '-') + "/"
        while (true) {
            val value = _uiState.value
            if (_uiState.compareAndSet(value, value.copy(tagUrl = tagUrl))) break
        }
        // Launched after tagUrl is stored, since the loaded tag item copies it from the state.
        launchInScope(dispatcher) {
            LoadTagDetailsLambda(this@NewsListViewModel)()
        }
    }

    fun dismissNotificationModal() {
        while (true) {
            val value = _uiState.value
            if (_uiState.compareAndSet(value, value.copy(showNotificationModal = false))) break
        }
    }

    fun dismissLoginToast() {
        while (true) {
            val value = _uiState.value
            if (_uiState.compareAndSet(value, value.copy(showNeedLoginToast = false))) break
        }
    }
}
