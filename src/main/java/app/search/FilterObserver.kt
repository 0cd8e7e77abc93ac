package app.search

import app.category.NewsPaperConfig
import app.category.SubCategory
import kotlinx.coroutines.flow.update
import newspaper.NewsPaperCategory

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
        val named = viewModel.filterRepository.repository.getPdfCategories()
        viewModel.uiState.update { state ->
            state.copy(
                categories = viewModel.selection.categories.flatMap { it.subCategoriesIn(named) }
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
 * are the newspapers' cids, so each is one publication over its own cid, named as the printed
 * edition's home names it (the "config_pdf" sub-category that lists the cid), else by the cid.
 */
private fun String.subCategoriesIn(named: List<NewsPaperCategory>): List<SubCategory> =
    listOf(SubCategory(named.flatMap { it.subCategories }.firstOrNull { this in it.cidList }?.name ?: this, listOf(this)))
