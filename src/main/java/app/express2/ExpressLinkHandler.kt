/*
 * Handles a tapped url string, choosing the branch by index. Index 0 opens it as an in-app link.
 * Index 1 records a TrackedAction for the url, then opens a fixed page instead of it. Any other
 * index opens the url through openUrl.
 */
package app.express2

import analytics.tracking.TrackedAction
import android.content.Context
import app.news.ui.AppUiUtils

class ExpressLinkHandler(private val viewModel: ExpressDetailViewModel, private val context: Context, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(action: Any?): Any? {
        // The cast comes before the branch, so every index needs a String action.
        val url = action as String
        return when (index) {
            0 -> {
                AppUiUtils.openInAppLink(viewModel.navigationManager, url, context)
                Unit
            }
            1 -> {
                val events = viewModel.uiEvents
                events.j0(TrackedAction(events, url, 1))
                val quienesSomos = "https://publisher.example/expres/2024-06-26/quienes-somos.html"
                viewModel.navigationManager.openUrl(context, quienesSomos, false)
                Unit
            }
            else -> {
                viewModel.navigationManager.openUrl(context, url, false)
                Unit
            }
        }
    }
}
