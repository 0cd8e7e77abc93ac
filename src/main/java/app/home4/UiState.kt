/*
 * Screen state for LES, where a null lesConfig means nothing is bound yet.
 */
package app.home4

import app.ui.config2.LesViewConfig

data class UiState(
    val lesConfig: LesViewConfig?,
    val eventId: String,
    val isReversed: Boolean
)
