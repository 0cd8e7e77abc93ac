/*
 * Print edition screen state: the category rows, the category whose options are open, and the
 * feed, which is null until it starts.
 */
package app.edition

import news.categories.CategoryViewEntity

data class UiState(
    val isLogged: Boolean = false,
    val isLoading: Boolean = false,
    val hasNext: Boolean,
    val showOptions: CategoryViewEntity?,
    val recent: List<CategoryViewEntity>,
    val all: List<Any>?
)
