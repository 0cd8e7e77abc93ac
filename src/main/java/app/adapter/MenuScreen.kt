package app.adapter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.edition.PrintEditionViewModel
import app.edition.flowCollectJob
import app.ui.compose.ContentLambda

/**
 * "/newspaper/home": the printed edition's home. Loads the edition's categories
 * (PrintEditionViewModel.refresh) and asks for the next page whenever the pager moves
 * (flowCollectJob); once the categories are there, ContentLambda kind 7 shows the edition's two
 * pages (the main page and the list) over PrintEditionViewModel.stateHolder.
 */
@Composable
fun AppTheme.MenuScreen() {
    val viewModel: PrintEditionViewModel = hiltViewModel()
    val uiState = viewModel.stateHolder.collectAsState()
    val pagerState = rememberPagerState { 2 }
    LaunchedEffect(viewModel) { viewModel.refresh() }
    LaunchedEffect(pagerState, viewModel) { flowCollectJob(pagerState, viewModel).invoke(this) }
    AnimatedVisibility(visible = uiState.value.recent.isNotEmpty()) {
        remember(pagerState, viewModel, uiState) { ContentLambda(pagerState, viewModel, uiState, 7) }
            .invoke(this, currentComposer, 0)
    }
}
