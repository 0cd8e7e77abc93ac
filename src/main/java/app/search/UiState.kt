package app.search

import app.category.SubCategory

/**
 * The printed-edition search screen: the publications to pick from, the found pages (their card
 * models), whether another page can be loaded, whether the last search found nothing, and the
 * step shown (form, loading or results).
 */
data class UiState(
    val categories: List<SubCategory>,
    val results: List<Any>,
    val noResults: Boolean,
    val hasNext: Boolean,
    val step: SearchState
) {
    /**
     * The "no results" notice covers the form while set; clearSearch (SearchActionFunction's
     * default case, which copies with the third field false) takes it away.
     */
    val showOverlay: Boolean get() = noResults
}
