/*
 * Handles news actions by index. Index 0 builds an ExpressNewsAnalyticsItem for the news, hands it
 * to pushClient.g0, passes shareRRSSAnalytics to j0, then shares the url and title. Index 1 opens
 * the url externally. Any other index records a TrackedAction for the url and opens a fixed page
 * externally instead. Each branch returns Unit.
 */
package app.express2

import analytics.ExpressNewsAnalyticsItem
import analytics.tracking.TrackedAction
import android.content.Context
import app.express.model.ExpressNews
import app.news.ui.AppUiUtils

class ShareActionHandler(private val viewModel: ContentViewModel, private val context: Context, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(action: Any?): Any? {
        return when (index) {
            0 -> {
                val element = action as ExpressNews
                val title = element.title
                val url = element.url
                val newsPageAnalyticsItem = ExpressNewsAnalyticsItem(title, url)
                val client = viewModel.pushClient
                client.g0(newsPageAnalyticsItem, false)
                // A bound function reference is passed, so shareRRSSAnalytics runs only when j0
                // invokes it.
                client.j0(client.c::shareRRSSAnalytics)
                AppUiUtils.shareText(context, url, title)
                Unit
            }
            1 -> {
                val url = action as String
                viewModel.navigationManager.openExternal(context, url, false)
                Unit
            }
            else -> {
                val url = action as String
                val client = viewModel.pushClient
                client.j0(TrackedAction(client, url, 1))
                val quienesSomosUrl = "https://publisher.example/expres/2024-06-26/quienes-somos.html"
                viewModel.navigationManager.openExternal(context, quienesSomosUrl, false)
                Unit
            }
        }
    }
}
