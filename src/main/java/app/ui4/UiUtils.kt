package app.ui4

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import app.news.ui.AppUiUtils
import app.ui.subscription.SubscriptionComposables
import com.jalrevex.remoteconfig.data.entities.TabConfig
import tabs.TabsViewModel

object UiUtils {

    /**
     * "/home/games": the front-page tab of section "juegos" of the current edition
     * (TabsViewModel.sectionTabLocator), shown as a section page of its url; nothing while the tab
     * loads or when the edition has none. Back returns to the front page (DispatchFunction0 kind 19).
     */
    @JvmStatic
    @Composable
    fun RecommendedSection() {
        val viewModel: TabsViewModel = hiltViewModel()
        val tab = produceState<TabConfig?>(null, viewModel) { value = viewModel.sectionTabLocator.findGamesTab() }.value
        BackHandler { AppUiUtils.navigateRightLeft(viewModel.navigationManager) }
        if (tab != null) {
            // As TabContentLambda shows a tab: no sub-section, not the Ventos layout.
            SubscriptionComposables.showSection(tab.title, tab.section, "", tab.url, false, currentComposer, 24960, 0)
        }
    }

    /**
     * A loading screen: the search's skeleton placeholder inside [modifier] (the player's list
     * passes the scaffold's top padding).
     */
    @JvmStatic
    @Composable
    fun LoadingPlaceholder(modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
        androidx.compose.foundation.layout.Box(modifier) {
            app.search.LoadingPlaceholder()
        }
    }
}
