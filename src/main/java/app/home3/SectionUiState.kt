package app.home3

import app.util.concurrency.TaggedHolder

/**
 * Section header state exposed read-only by NavigationViewModel.
 */
data class SectionUiState(
    val sectionConfig: TaggedHolder
) {
    override fun toString(): String = "UIState(sectionConfig=$sectionConfig)"
}
