package app.search

import app.category.NewsPaperConfig
import app.category.SubCategory
import kotlinx.coroutines.flow.update

class FilterObserver(private val viewModel: SearchViewModel2) {
    suspend operator fun invoke() {
        val selected: NewsPaperConfig = viewModel.filterRepository.groupFileTypes(true)
        // Stored before the comparison so the allowed types are current even when nothing else
        // changes.
        viewModel.selection = selected

        // Compares the lists by content. On the first run lastFilters is null, so the categories
        // are always filled once.
        if (selected.allowed == viewModel.lastFilters) return

        viewModel.lastFilters = selected.allowed
        viewModel.uiState.update { state ->
            state.copy(
                categories = viewModel.selection.categories.flatMap { it.subCategories }
            )
        }

        // Re-queries only while results are showing, reusing the cached page and id range.
        if (viewModel.uiFlow.value.step == SearchState.RESULTS) {
            SearchViewModel2.requestResults(viewModel, refresh = true)
        }
    }
}

/**
 * The publications an archive file type stands for in the search's picker: the file types
 * (NewsPaperConfig.categories, the "archive_filetypes" remote config as EditionRepository reads it)
 * are the newspapers' cids, so each is one publication named by it over its own cid. GUESS on the
 * names shown: the config read gives no display names (G2's NewsPaperSearchFiletypesDTO had them).
 */
private val String.subCategories: List<SubCategory>
    get() = listOf(SubCategory(this, listOf(this)))
