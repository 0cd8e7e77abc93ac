package app.edition

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.compose.ProductListItemContent

// One row per recent category.
fun categoryListContent(state: UiState, viewModel: PrintEditionViewModel): LazyListScope.() -> Unit = {
    items(state.recent, key = { it.id }) { category ->
        ProductListItemContent(category, viewModel)
    }
}

// Applies the option at the given index to the category whose options are shown.
fun categoryFilterAction(viewModel: PrintEditionViewModel, state: UiState): (Int) -> Unit = { index ->
    viewModel.handleFilterClick(state.showOptions!!, index)
}
