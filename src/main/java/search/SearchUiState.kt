package search

import app.search2.SearchTagViewEntity

/** UI state of the search screen. */
data class SearchUiState(
    val query: String,
    val numberResults: Int,
    val state: SearchState,
    val newsList: List<Any?>,
    val authorsList: List<SearchTagViewEntity>,
    val tagsList: List<SearchTagViewEntity>,
) {
    // Debug form is labelled "UIState".
    override fun toString(): String =
        "UIState(query=" + query + ", numberResults=" + numberResults + ", state=" + state +
            ", newsList=" + newsList + ", authorsList=" + authorsList + ", tagsList=" + tagsList + ")"
}
