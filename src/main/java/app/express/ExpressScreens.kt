package app.express

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.support.ScreenContentRenderer
import feed.FeedContentLambda
import feed.ReadLaterViewModel
import feed.UIState

object ExpressScreens {

    /**
     * "readlater": the saved articles. The read-later top bar (ScreenContentRenderer 4), then, in the
     * scaffold's padding, FeedContentLambda's three fading containers over ReadLaterViewModel.uiState
     * (loading, the list or its empty state, the footer). The view model reloads the list on every
     * navigation event by itself.
     */
    @JvmStatic
    @Composable
    fun ExpressRoute() {
        val viewModel: ReadLaterViewModel = hiltViewModel()
        val context = LocalContext.current
        // collectAsState's state is a MutableState underneath; FeedContentLambda takes it as one.
        @Suppress("UNCHECKED_CAST")
        val uiState = viewModel.uiState.collectAsState() as MutableState<UIState>
        Scaffold(topBar = { remember(viewModel) { ScreenContentRenderer(viewModel, 4) }() }) { padding ->
            remember(uiState, viewModel, context) { FeedContentLambda(uiState, viewModel, context) }
                .invoke(padding, currentComposer, 0)
        }
    }
}
