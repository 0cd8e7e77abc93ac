/*
 * Handles the onboarding buttons, chosen by type code. Type 0 acts on the page shown and then
 * moves one page forward. Type 1 starts registration, type 2 finishes onboarding, and any other
 * code navigates with callbacks. On page 1 it persists the edition, applies its locale and starts
 * loading the notification tags. On page 2 it saves and applies the tag choices and raises the
 * push dialog.
 */
package app.onboarding3

import android.content.Context

import app.bridge2.DelegatingAdapter
import app.news.ui.AppUiUtils
import app.startup.AirshipInitializer

import kotlinx.coroutines.flow.update

class OnboardingActionCallback(
    private val type: Int,
    private val viewModel: OnboardingViewModel,
    private val context: Context,
) : Function0<Unit> {

    override fun invoke(): Unit = when (type) {
        0 -> {
            with(viewModel.uiStateFlow) {
                // This snapshot only picks the branch; the branches below read uiState again.
                val state = value

                when {
                    state.page == 1 -> { // EDITION SELECTION
                        val edition = viewModel.uiState.value.editionSelect
                        (viewModel.getEditionUseCase.languageProvider.preferenceStore as DelegatingAdapter).putPreference(edition,
                            "selectedEdition")
                        AppUiUtils.setAppLocale(context, viewModel.uiState.value.editionSelect)
                        // Load the notification tags for the next page
                        viewModel.launchInScope(viewModel.dispatcher, LoadNotificationTagsAction(viewModel))
                    }

                    state.page == 2 -> { // NOTIFICATION TAGS SELECTION
                        val selection = viewModel.uiState.value
                        // Each tag contributes the first entry of its checkTag. This throws on an
                        // empty checkTag, and it needs checkList to be at least as long as
                        // tagsList.
                        val itemsOn = selection.tagsList
                            .mapIndexedNotNull { i, tag -> tag.checkTag.first()
                                .takeIf { selection.checkList[i] } } // On = checked
                        val itemsOff = selection.tagsList
                            .mapIndexedNotNull { i, tag -> tag.checkTag.first()
                                .takeIf { !selection.checkList[i] } }

                        // The notification config is saved under the language that is current now,
                        // which is the locale set when page 1 was confirmed.
                        val language = viewModel.getEditionUseCase.languageProvider.currentLanguage()
                        viewModel.settingsStore.saveNotificationConfig(language,
                            itemsOn.toSet(),
                            itemsOff.toSet())

                        // Every tag is sent to Airship with its flag, so unchecked tags are
                        // applied as well as checked ones.
                        value.tagsList.forEachIndexed { i, tag ->
                                AirshipInitializer.editTags(tag.checkTag, selection.checkList[i]) }

                        // The push dialog flag is set before the page advances below.
                        update { it.copy(showPushDialog = true) }
                    }
                }

                // Runs after either branch, and on its own for any other page. For example, page 2
                // becomes page 3.
                update { it.copy(page = value.page + 1) }
            }
        }
        // Registration gets a renderer of type 0; the fallback branch below uses type 1.
        1 -> AppUiUtils.startRegistration(viewModel.navigationManager, context, ItemRenderer(viewModel, context, 0))

        2 -> viewModel.completeOnboarding(context)
        else -> AppUiUtils.navigateWithCallbacks(viewModel.navigationManager, context, null, ItemRenderer(viewModel, context, 1), 4)

    }

}
