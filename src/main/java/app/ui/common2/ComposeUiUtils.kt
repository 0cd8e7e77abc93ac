package app.ui.common2

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalFocusManager
import androidx.hilt.navigation.compose.hiltViewModel
import app.express2.ComposeContentLambda
import app.home3.HomeViewModel
import app.home3.PageSelectedLambda
import app.home3.PersistPageLambda
import app.home3.UiState
import app.reels.player.ReelsTopBarTitle

object ComposeUiUtils {

    /**
     * Whether the screens draw in the dark theme: the system setting (the app keeps no theme
     * option of its own in this tree). Compiled form, as EpScreenHost calls it with its composer.
     */
    @JvmStatic
    fun isDarkTheme(composer: androidx.compose.runtime.Composer): Boolean =
        compose.bridge.ComposeCall.value(composer) { androidx.compose.foundation.isSystemInDarkTheme() }

    /**
     * "/home/frontPage": the front page's sections (HomeViewModel.uiStateFlow), one pager page a
     * section below the section tabs (ComposeContentLambda kind 1, in the scaffold's padding),
     * starting at page [index]; the pager returns to the page the view model kept
     * (PersistPageLambda), and every page change is tracked and kept (PageSelectedLambda). The top
     * bar's icon opens My Zone ([onMyZoneClick]); a section tab hands its section to
     * [onSectionSelected], an item to [onFinderSelected].
     */
    @JvmStatic
    @Composable
    fun SectionFinderScreen(
        onMyZoneClick: () -> Unit,
        onFinderSelected: (String) -> Unit,
        index: Int,
        onSectionSelected: (String) -> Unit
    ) {
        val viewModel: HomeViewModel = hiltViewModel()
        // collectAsState's state is a MutableState underneath; the pieces take it as one.
        @Suppress("UNCHECKED_CAST")
        val uiState = viewModel.uiStateFlow.collectAsState() as MutableState<UiState>
        val pagerState = rememberPagerState(index) { uiState.value.sections.size }
        val scope = rememberCoroutineScope()
        val focusManager = LocalFocusManager.current
        LaunchedEffect(viewModel) { PersistPageLambda(pagerState, uiState).invoke() }
        LaunchedEffect(pagerState.currentPage) { PageSelectedLambda(viewModel, pagerState).invoke() }
        Scaffold(topBar = { ReelsTopBarTitle(onMyZoneClick) }) { padding ->
            remember(pagerState, scope, uiState, onSectionSelected, onFinderSelected, focusManager) {
                ComposeContentLambda(pagerState, scope, uiState, onSectionSelected, onFinderSelected, focusManager, 1)
            }(padding)
        }
    }
}
