package app.edition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.compose.ProductListItemContent
import app.ui.components.DownloadItemRow
import dimens.Dimens
import news.categories.NewsPaperViewEntity

/*
 * The two pages of the printed edition's home ("/newspaper/home", MenuScreen's pager through
 * ContentLambda kind 7 and PagerItemLambda).
 */

/**
 * The first page: the edition's categories, one row each (ProductListItemContent kind 1: its
 * selector, the drop-down opening its options). While a category's options are open
 * ([UiState.showOptions]) they are listed in a dialog; picking one applies it
 * (PrintEditionViewModel.handleFilterClick), and dismissing it picks the current one again,
 * which only closes the options.
 */
@Composable
fun PrintEditionMainPage(state: UiState, viewModel: PrintEditionViewModel) {
    val categories = state.recent
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(categories.size) { index -> ProductListItemContent(1, categories, viewModel)(index) }
    }
    val options = state.showOptions ?: return
    val current = categories.firstOrNull { it.id == options.id } ?: options
    AlertDialog(
        onDismissRequest = { viewModel.handleFilterClick(options, current.selected) },
        confirmButton = {},
        text = {
            LazyColumn {
                items(current.subCategories.size) { index ->
                    val option = current.subCategories[index] ?: return@items
                    Text(
                        option.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.handleFilterClick(options, index) }
                            .padding(vertical = Dimens.textTopPadding),
                        fontWeight = if (index == current.selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    )
}

/**
 * The second page: every edition of the feed ([all], null until the first page is asked for) as
 * the downloads show them, two to a row; reaching the last card while [hasNext] loads the next
 * page (PrintEditionViewModel.loadNextPage).
 */
@Composable
fun PrintEditionSecondaryPage(all: List<Any>?, hasNext: Boolean, viewModel: PrintEditionViewModel) {
    val items = all.orEmpty().filterIsInstance<NewsPaperViewEntity>()
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(Dimens.contentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
    ) {
        items(items.size) { index ->
            DownloadItemRow(items[index])
            if (index == items.lastIndex && hasNext) {
                LaunchedEffect(items.size) { viewModel.loadNextPage() }
            }
        }
    }
}
