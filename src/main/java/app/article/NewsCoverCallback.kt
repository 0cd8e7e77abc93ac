/*
 * Runs one of two sign-in flows when invoked, chosen by kind: 1 starts registration, reporting
 * back through handleLoginResult, and every other value, 0 included, calls login.
 */
package app.article

import android.content.Context
import app.news.ui.AppUiUtils.Companion.startRegistration

class NewsCoverCallback(
    val viewModel: ArticleViewModel,
    val context: Context,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.login(context)
            1 -> startRegistration(
                n = viewModel.navigationManager,
                context = context,
                onResult = viewModel::handleLoginResult
            )
            else -> viewModel.login(context)
        }
    }
}
