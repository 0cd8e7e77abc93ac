package app.express2

import android.content.Context
import app.news.ui.AppUiUtils
import app.express2.ContentViewModel as ExpressPreviewViewModel

/**
 * Callback that navigates through the view model with a [NavigationHandler];
 * every [kind] performs the same call.
 */
class OpenEditionsAction(
    private val kind: Int,
    private val viewModel: ExpressPreviewViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Builds a new NavigationHandler bound to this view model on every invocation.
        AppUiUtils.navigateWithCallbacks(viewModel.navigationManager, context, null, NavigationHandler(viewModel, 1), 6)
    }
}
