/*
 * Fetches the notification info tags, stores them in the UI state and seeds one checked flag per
 * tag from each tag's own check value.
 */
package app.onboarding3

import notification.tags.toInfoTagEntity

import kotlinx.coroutines.flow.update

class LoadNotificationTagsAction(
    private val viewModel: OnboardingViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // A null result from fetchInfoTags becomes an empty list, so both lists in the state end
        // up empty.
        val entityTagList = viewModel.consentManager.fetchInfoTags()?.map {
            it.toInfoTagEntity() } ?: emptyList()

        // Both lists come from the same entityTagList, so checkList[i] always matches tagsList[i].
        viewModel.uiStateFlow.update { it.copy(tagsList = entityTagList, checkList = entityTagList.map { tag -> tag.check }) }
    }
}
