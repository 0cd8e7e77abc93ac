/*
 * Fetches the notification tags, decides which ones show as checked for the current language's
 * cached edition, and writes both lists into the view model's UI state. The tags list and the
 * check list share their order, so checkList[i] belongs to tagsList[i].
 */
package app.notifications2

import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity
import kotlinx.coroutines.flow.update
import notification.tags.toInfoTagEntity

internal suspend fun loadTags(viewModel: NotificationsViewModel) {
    val tagsFromApi = viewModel.tagsRepository.fetchInfoTags()
    // A null API result becomes an empty list, which also leaves checkList empty.
    val tags: List<NotificationInfoTagEntity> = tagsFromApi?.map {
        it.toInfoTagEntity()
    } ?: emptyList()
    val cachedEdition = viewModel.tagStorage.preferences.getNotificationConfig().editions[
        viewModel.getEditionUseCase.languageProvider.currentLanguage()
    ]
    val checkList = tags.map {
        val disabled = cachedEdition?.disabled ?: emptySet()
        // A tag is checked unless its first checkTag is in the disabled set or its check flag is
        // false. In that case it is checked only if the tag is in the enabled set. For example,
        // check=false with the tag absent from enabled gives false.
        val isDisabledEnabled = if (disabled.contains(it.checkTag.firstOrNull()) || !it.check) {
            val enabled = cachedEdition?.enabled ?: emptySet()
            enabled.contains(it.checkTag.firstOrNull())
        } else {
            true
        }
        isDisabledEnabled
    }
    viewModel.uiStateFlow.update { currentState ->
        currentState.copy(
            isUserLogged = viewModel.adsSettings.z(),
            checkList = checkList,
            tagsList = tags
        )
    }
}
