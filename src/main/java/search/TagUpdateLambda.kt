/*
 * Handles two-argument callbacks: mode 0 forwards two strings to openAlerts, and any other mode
 * stores a loaded thumbnail for the author at an index of authorsList.
 */
package search

import app.search2.SearchTagViewEntity
import kotlinx.coroutines.flow.update

/**
 * Mode 0 opens the alerts of a tag; any other mode stores the photo loaded for the author at the given index.
 */
class TagUpdateLambda(private val viewModel: SearchViewModel2, private val mode: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        if (mode == 0) {
            viewModel.openAlerts(p1 as String, p2 as String)
            return
        }
        val idx = p1 as Int
        val thumbnailUrl = p2 as String?
        val tag = viewModel.uiState.value.authorsList.getOrNull(idx)
        // An index outside authorsList is ignored.
        if (tag != null) {
            // A non-blank URL replaces the entry with a new SearchTagViewEntity inside
            // uiState.update; a null or blank one is only written to photoUrl of the existing tag,
            // and no new state is emitted.
            if (thumbnailUrl != null && !thumbnailUrl.isBlank()) {
                viewModel.uiState.update { currentValue ->
                    val currentList = currentValue.authorsList.toMutableList()
                    currentList.set(idx, SearchTagViewEntity(tag.normalizedName, tag.displayName, tag.type, tag.numberElements, thumbnailUrl))
                    currentValue.copy(authorsList = currentList)
                }
            } else {
                tag.photoUrl = thumbnailUrl
            }
        }
    }
}
