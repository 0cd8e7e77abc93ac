/*
 * Renders one of four pieces of alerts content, chosen by the fixed kind: 0 the suggestions list,
 * 1 the following list, 2 a confirm dialog after something was saved, and any other value an info
 * dialog after something was deleted. Each branch reads the current UIState from the shared state
 * holder and passes its lists and flags to a shared UI component. Callbacks are small objects
 * built from the view model and a numeric code, wrapped in remember so recomposition reuses the
 * same instances until the view model changes.
 */
package alerts

import app.express2.ActionDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.jalrevex.jalrevex.R
import common.InfoDialogs
import components.ConfirmDialogs
import app.ui4.UiUtils
import androidx.compose.animation.AnimatedVisibilityScope
import compose.bridge.stringResource
import app.news.ui.AppUiUtils

class FadingAlertContent(
    private val viewModel: AlertsViewModel,
    private val uiStateFlow: State<UIState>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The kind is fixed per instance, so a given instance always renders the same branch.
        when (kind) {
            0 -> {
                val state = uiStateFlow.value
                // The four remembered callbacks are created only once per view model, which keeps
                // their identity stable across recompositions.
                AppUiUtils.SuggestionsList(
                    state.suggestedAuthors,
                    state.suggestedTags,
                    state.showListAuthorButton,
                    state.showListTagButton,
                    remember(viewModel) { ViewModelLambda(viewModel, 0) },
                    remember(viewModel) { ViewModelLambda(viewModel, 1) },
                    remember(viewModel) { ColorKey(viewModel, 1) },
                    remember(viewModel) { ViewModelAction(viewModel, 2) },
                )
            }
            1 -> {
                val state = uiStateFlow.value
                UiUtils.FollowingList(
                    state.authors,
                    state.tags,
                    state.suggestedAuthors,
                    state.suggestedTags,
                    remember(viewModel) { FollowToggleHandler(viewModel, 0) },
                    remember(viewModel) { ViewModelLambda(viewModel, 2) },
                    remember(viewModel) { FollowToggleHandler(viewModel, 1) },
                    remember(viewModel) { ColorKey(viewModel, 2) },
                    remember(viewModel) { ColorKey(viewModel, 3) },
                    !state.isAuthor,
                )
            }
            2 -> {
                val state = uiStateFlow.value
                // Only AUTHOR and UNFOLLOW_AUTHOR choose the author message; TAG, UNFOLLOW_TAG and
                // NONE all fall through to the tag message.
                val messageRes = when (state.showListDialog) {
                    FollowAction.AUTHOR,
                    FollowAction.UNFOLLOW_AUTHOR -> R.string.author_saved
                    else -> R.string.tag_saved
                }
                // The string bridge receives the current composer explicitly, with 0 as its final
                // argument.
                val titleText = stringResource(messageRes, currentComposer, 0)
                val bodyText = stringResource(R.string.visit_alerts, currentComposer, 0)
                val buttonText = stringResource(R.string.go_to_my_list, currentComposer, 0)
                val onConfirm = remember(viewModel) { ViewModelAction(viewModel, 3) }
                // This remember is keyed on the state holder as well, so a new holder also
                // rebuilds the dismiss handler.
                val onDismiss = remember(viewModel, uiStateFlow) { ActionDispatcher(11, viewModel, uiStateFlow) }
                ConfirmDialogs.ConfirmDialog(
                    titleText = titleText,
                    confirmText = buttonText,
                    bodyText = bodyText,
                    onConfirm = onConfirm,
                    onDismiss = onDismiss,
                )
            }
            else -> {
                val state = uiStateFlow.value
                // The author and tag choice follows the same rule as in the saved dialog, so NONE
                // also shows the tag text here.
                val titleRes = when (state.showListDialog) {
                    FollowAction.AUTHOR,
                    FollowAction.UNFOLLOW_AUTHOR -> R.string.author_deleted
                    else -> R.string.tag_deleted
                }
                val titleText = stringResource(titleRes, currentComposer, 0)
                // This reads the holder again, which in the same composition gives the same value
                // as state above.
                val subtitleRes = when (uiStateFlow.value.showListDialog) {
                    FollowAction.AUTHOR,
                    FollowAction.UNFOLLOW_AUTHOR -> R.string.author_deleted_subtitle
                    else -> R.string.tag_deleted_subtitle
                }
                val subtitleText = stringResource(subtitleRes, currentComposer, 0)
                val onDismiss = remember(viewModel) { ViewModelAction(viewModel, 4) }
                // The third argument is passed as the constant 0.
                InfoDialogs.InfoDialog(
                    titleText,
                    subtitleText,
                    0,
                    onDismiss,
                )
            }
        }
    }
}
