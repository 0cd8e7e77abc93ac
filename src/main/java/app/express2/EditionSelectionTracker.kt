package app.express2

import app.ui.common.UiHelpers
import screens.DetailScreens

/**
 * Reports a page view when the selected index points at the last entry of the content list.
 */
fun trackEditionSelection(
    selectedIndex: androidx.compose.runtime.ParcelableSnapshotMutableIntState,
    viewModel: app.express2.ExpressPreviewViewModel,
    editionsState: state.ValueHolder<app.express2.ExpressPreviewUiState>
) {
    // Empty content returns early, so lastIndex never sees an empty list and no page view is sent.
    if (editionsState.getValue().getContent().isEmpty()) return

    val total = UiHelpers.lastIndex(editionsState.getValue().getContent())

    // The error type is reset before tracking, so the page view carries none.
    if (selectedIndex.intValue == total) {
        val analytics = DetailScreens.getAnalyticsItem()
        viewModel.getAnalyticsManager().setCurrentContent(analytics)
        viewModel.getAnalyticsManager().setErrorType("")
        viewModel.getAnalyticsManager().trackPageView(null)
    }
}
