/*
 * Bundles a toolbar's section holder, saved flag and click callbacks; onSaveClick alone is
 * nullable.
 */
package app.ui.model

import app.util.concurrency.TaggedHolder

data class ToolbarConfig(
    val sectionConfig: TaggedHolder,
    val isSaved: Boolean,
    val onShareClick: () -> Unit,
    val onSaveClick: (() -> Unit)?,
    val onBackClick: () -> Unit,
    val onLogoClick: () -> Unit
)
