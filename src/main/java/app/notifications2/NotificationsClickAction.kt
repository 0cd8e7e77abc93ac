/*
 * Click handler that picks an action from the index it was built with. Index 0 rereads the system
 * notification permission and sends a page-view event. Index 1 runs a right-left transition on the
 * navigation manager, 2 opens the follow screen for tags, and any other index opens it for
 * authors.
 */
package app.notifications2

import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.news.ui.AppUiUtils

class NotificationsClickAction(
    val viewModel: NotificationsViewModel,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        // Negative indexes and anything above 2 fall through to the author branch.
        when (index) {
            0 -> {
                // The permission state is refreshed before the page view is tracked.
                viewModel.refreshCheckNotification()
                // Send Analytics
                val pageName = String.format("%s:%s", "perfil", "notificaciones")
                val screenType = ScreenType.OTHER
                val hierarchy = String.format("%s>%s", "perfil", "notificaciones")
                val analyticsItem = AnalyticsItem(
                    name = pageName,
                    title = "notificaciones",
                    seoTitle = null,
                    sectionLevel1 = "perfil",
                    sectionLevel2 = "",
                    url = null,
                    screenType = screenType,
                    pageType = "perfil",
                    hierarchy = hierarchy,
                    authorName = "perfil",
                    tags = null,
                    isBranded = false
                )
                val analyticsManager = viewModel.analyticsManager
                // pageItem and referrer are set on the shared tracker before trackPageView is
                // called with null, since the call reads them.
                analyticsManager.pageItem = analyticsItem
                analyticsManager.referrer = ""
                analyticsManager.trackPageView(null)
            }

            1 -> AppUiUtils.applyRightLeftTransition(viewModel.navigationManager)
            2  -> viewModel.navigateToFollow("tag")
            else  -> viewModel.navigateToFollow("author")
        }
    }
}
