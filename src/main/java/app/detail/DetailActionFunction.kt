/*
 * Maps an action id to a click handler: id 0 clears the loading state and then opens login, 1
 * starts registration through the view model's navigation manager, and any other id opens login.
 */
package app.detail

import android.content.Context
import app.news.ui.AppUiUtils

fun DetailActionFunction(
    actionId: Int,
    viewModel: ArticleDetailViewModel,
    context: Context
): () -> Unit {
    return {
        when (actionId) {
            0 -> {
                viewModel.clearLoadingState()
                viewModel.openLogin(context)
            }

            1 -> AppUiUtils.startRegistration(
                viewModel.navigationManager,
                context,
                DetailEventHandler(viewModel, 0)
            )

            2 -> viewModel.openLogin(context)
            else -> viewModel.openLogin(context)
        }
    }
}
