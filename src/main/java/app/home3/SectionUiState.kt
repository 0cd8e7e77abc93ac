package app.home3

import app.util.concurrency.TaggedHolder

/**
 * Section header state exposed read-only by NavigationViewModel.
 */
data class SectionUiState(
    val sectionConfig: TaggedHolder
) {
    /** The title item of the section's top bar (ItemMapper.toItem: name, logo icon). */
    val titleItem: TaggedHolder get() = sectionConfig

    override fun toString(): String = "UIState(sectionConfig=$sectionConfig)"
}
