/*
 * Launches a NewsItemsUpdater on the view model's dispatcher, but only when the current content is
 * non-empty.
 */
package app.express2

class ContentCheckLambda(private val viewModel: ContentViewModel) {
    fun invoke() {
        if (viewModel.uiState.value.content.isNotEmpty()) {
            viewModel.launchInScope(viewModel.dispatcher, NewsItemsUpdater(viewModel))
        }
    }
}
