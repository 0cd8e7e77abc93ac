package app.alerts.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import app.callbacks3.NotificationSubscriptions
import app.callbacks3.SavedTags
import app.callbacks3.SavedTagsLoader
import app.core.viewmodel.ScopedViewModel
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.startup.AirshipInitializer
import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AlertTagsViewModel(
    private val navigationManager: NavigationManager,
    private val dataSource : AirshipInitializer,
    savedTagsLoader: SavedTagsLoader,
    private val updateTagUseCase: NotificationSubscriptions,
    savedStateHandle: SavedStateHandle

) : ScopedViewModel(Dispatchers.IO) {
    private val _uiState: MutableStateFlow<UIState> =
        MutableStateFlow(UIState(isAuthor = false, isLoading = true, isCheckNotification = false, checkList = listOf(), tagsList = listOf()))

    val uiState: StateFlow<UIState> = _uiState.asStateFlow()
    /**
     * Throws if "type" is missing from saved state; any value other than "author" is treated as
     * tag.
     */
    private val isAuthor: Boolean = savedStateHandle.get<String>("type")!! == "author"
 init {
     // Each load replaces both lists together, keeping checkList[i] aligned with tagsList[i].
     savedTagsLoader.loadSavedTags { saved ->
         // The screen lists the followed authors or the followed tags, as its "type" says.
         val it = saved.toInfoTags(isAuthor)
         _uiState.update { state->
             state.copy(checkList = it.map {
                 it.isCheck }, tagsList = it)
         }
     }
 }

    /** The screen's state, as FavoritesScreen (app.ads5) collects it. */
    val uiStateFlow: StateFlow<UIState> get() = uiState

    /**
     * Each time the screen shows (ON_RESUME, also after the system's notification settings): the
     * list is no longer loading and isCheckNotification says whether the app may post
     * notifications now. GUESS: what the resume refreshed (the loader itself never clears
     * isLoading).
     */
    fun onResume() {
        val context = dataSource.context
        val enabled = context != null && androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()
        _uiState.update { it.copy(isLoading = false, isCheckNotification = enabled) }
    }

    /** Leaves the screen: back with the right-to-left transition. */
    fun navigateBack() {
        AppUiUtils.applyRightLeftTransition(navigationManager)
    }

    fun openAlertsHome() {
        // Gives "/alerts/home/author" or "/alerts/home/tag".
        val navigateAlertsHome= "/alerts/home/{type}".replace(
            "{type}",
            if (isAuthor) "author" else "tag"
        )
        AppUiUtils.navigateWithTransition(null,NavCommand(navigateAlertsHome , bundleOf()) ,navigationManager)

    }

    /** Closes the "notifications are disabled" dialog. */
    fun dismissDisabledDialog() {
        _uiState.update { it.copy(showDisabledDialog = false) }
    }

    /**
     * The dialog's "follow without notification": the dialog closes and the follows stay as they
     * are, without turning the app's notifications on.
     */
    fun followWithoutNotification() {
        dismissDisabledDialog()
    }

    /**
     * index must be valid in both lists or this throws. The save reads state after the update, but
     * tagChecked comes from the entity, not checkList.
     */
    fun onTagCheckChanged(index: Int ,it:Boolean ) {
        _uiState.update { state ->
            val list = state.checkList.toMutableList()
            list[index] = it
            state.copy(
                checkList = list,
            )
        }

        // Persist the subscription change for the selected tag
        updateTagUseCase.saveNotificationSubscription(
            _uiState.value.tagsList[index].id,
            _uiState.value.tagsList[index].type.value,
            newsletter = it,
            checkTags = _uiState.value.tagsList[index].checkTag,
        ){}

    }

    /**
     * The "all notifications" switch (CapturingFunction1 4): stores the new switch state, then
     * turns every tag's notification to it.
     */
    fun onAllTagsCheckChanged(enabled: Boolean) {
        _uiState.update { it.copy(isCheckNotification = enabled) }
        _uiState.value.checkList.forEachIndexed { index, _ -> onTagCheckChanged(index, enabled) }
    }



}

/** Whether the followed author/tag's notification is on (its saved "active" flag). */
private val NotificationInfoTagEntity.isCheck: Boolean get() = check

/**
 * The followed authors (isAuthor) or tags as switch rows: id = the saved document's id (the
 * notification id the save writes under), title = the name, check = its "active" flag, checkTag =
 * the push tag key (site|autor|id or site|tag|id). A list not loaded yet is empty.
 */
private fun SavedTags.toInfoTags(isAuthor: Boolean): List<NotificationInfoTagEntity> =
    (if (isAuthor) authors else tags).orEmpty().map { tag ->
        NotificationInfoTagEntity(
            id = tag.idNotification,
            title = tag.name,
            check = tag.active,
            type = if (isAuthor) NotificationInfoTagEntity.Type.AUTHOR else NotificationInfoTagEntity.Type.TAG,
            checkTag = listOf(tag.buildKey()),
            uncheckTag = emptyList(),
        )
    }
