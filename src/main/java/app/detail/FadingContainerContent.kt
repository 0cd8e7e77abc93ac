/*
 * Composes the article screen inside a container by remembering three callbacks and passing them,
 * with the current DetailUiState, to ArticleScreenContent. The back callback is rebuilt whenever
 * uiStateHolder or the view model instance changes, so it never holds a stale view model. The
 * sign-click and dismiss callbacks are created once and reused while stored. The back callback
 * reads its optional action from sheetVisible, and the sign-click callback is built over that same
 * state.
 */
package app.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.layout.ContainerScope
import app.news.ui.UiHelpers
import app.newsfeed.ColorResolver
import app.ui.blocks.StateSettingLambda
import app.ui.compose.StateUpdateAction
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class FadingContainerContent(
    val viewModel: NewsDetailViewModel,
    val onLinkClick: Function1<Any?, Unit>,
    val onRetry: Function1<Any?, Unit>,
    val uiStateHolder: MutableState<*>,
    val showHeader: Boolean,
    val sheetVisible: MutableState<*>,
    val dismissState: MutableState<*>
) : Function3<ContainerScope, Composer, Int, Unit> {
    override fun invoke(scope: ContainerScope, composer: Composer, changed: Int): Unit {
        val state = this.uiStateHolder.value as DetailUiState

        composer.startReplaceGroup(-1746271574)
        val stateChanged = composer.changed(this.uiStateHolder)
        val viewModelChanged = composer.changedInstance(this.viewModel)
        // Composer.Empty means nothing is stored at this position yet, which forces creation on
        // the first composition.
        var onBack = composer.rememberedValue()
        if (stateChanged or viewModelChanged || onBack == Composer.Empty) {
            onBack = BackHandlerReference(this.viewModel, this.sheetVisible, this.uiStateHolder)
            composer.updateRememberedValue(onBack)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(5004770)
        var signClick = composer.rememberedValue()
        if (signClick == Composer.Empty) {
            signClick = StateSettingLambda(this.sheetVisible, 2)
            composer.updateRememberedValue(signClick)
        }
        val onSignClick = signClick as Function1<*, *>

        // The returned value is treated like a remembered slot: Composer.Empty means the dismiss
        // callback must be created and stored.
        var dismiss = ColorResolver.nextGroupValue(composer, false, 5004770)
        if (dismiss == Composer.Empty) {
            dismiss = StateUpdateAction(this.dismissState, 6)
            composer.updateRememberedValue(dismiss)
        }
        val onDismissNotification = dismiss as Function0<Unit>

        composer.endReplaceGroup()

        UiHelpers.ArticleScreenContent(
            viewModel = this.viewModel,
            uiState = state,
            onLinkClick = onLinkClick,
            onRetry = onRetry,
            onBack = onBack as Function0<*>,
            onSignClick = onSignClick,
            showHeader = this.showHeader,
            onDismissNotification = onDismissNotification,
            composer = composer,
            flags = 12779520
        )
    }

}
