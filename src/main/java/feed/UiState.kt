/*
 * Immutable read-later screen snapshot; the view model replaces it through copy.
 */
package feed

import app.ui.model.ListCardItem

data class UIState(
    val isLogged: Boolean,
    val isLoading: Boolean,
    val showToast: Boolean,
    val isEmptyList: Boolean,
    val readLaterInfo: List<ListCardItem>,
)
