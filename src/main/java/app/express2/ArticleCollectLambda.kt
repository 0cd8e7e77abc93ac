/*
 * Tracks pager movement on the express detail screen and reports it through the view model's
 * analytics manager. It first compares the pager's current page with the view model's stored
 * index, logs a left or right navigation, and saves the new index. It then picks one of two paths
 * for the page now shown. A trailing TailCard on the last page gets a page view with the default
 * detail screen. Any other card is observed through a snapshot flow that is collected into a
 * SessionCollector bound to the view model.
 */
package app.express2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import analytics3.Direction
import app.callbacks4.CollectionUtils2
import app.session.SessionCollector
import app.lambdas.ThunkDispatcher
import app.transform.MappingCollector
import app.transform.SessionDataStoreFlow
import app.home.cards.TailCard
import app.navigation.DetailScreens
import t50.f1_2

class ArticleCollectLambda(
    val selection: PagerState?,
    val viewModel: SubscriptionViewModel,
    val uiStateRef: MutableState<ExpressDetailUiState>
) {
    suspend fun invoke() {
        // A missing pager or an empty item list ends the call before selectedIndex or analytics
        // are touched.
        val pagerState = selection ?: return
        if (uiStateRef.value.items.isEmpty()) return
        val current = pagerState.currentPage
        val previous = viewModel.selectedIndex
        val analytics = viewModel.analyticsManager
        // If the page has not changed, no event is sent and selectedIndex stays as it is. For
        // example, previous 2 and current 3 records RIGHT and stores 3.
        if (current > previous) {
            viewModel.selectedIndex = current
            analytics.trackNavigation(Direction.RIGHT, "daily digest")
        } else if (current < previous) {
            viewModel.selectedIndex = current
            analytics.trackNavigation(Direction.LEFT, "daily digest")
        }
        val page = pagerState.currentPage
        val lastIndex = uiStateRef.value.items.lastIndex
        val card = CollectionUtils2.getOrNull(page, uiStateRef.value.items)
        // This branch runs only when both checks hold. With 5 items, page 4 must be showing and
        // its card must be a TailCard.
        if (page == lastIndex && card is TailCard) {
            analytics.currentContent = DetailScreens.default()
            analytics.errorType = ""
            analytics.trackPageView(null)
        } else {
            val cardFlow = snapshotFlow(ThunkDispatcher(card, 19))
            val flow = f1_2.j(SessionDataStoreFlow(cardFlow, 2))
            val collector = SessionCollector(viewModel, 5)
            // collect suspends here, so invoke does not return until this collection ends.
            flow.collect(MappingCollector(collector, 10))
        }
    }
}
