package app.dispatch2

import alerts.AlertsViewModel
import app.content.model2.ContentType
import kotlinx.coroutines.flow.update

/**
 * The completion of an alert's notification switch on the alerts list (FollowToggleHandler): once
 * the subscription is saved, the followed author or tag [entityId] shows the new state [follow];
 * a failed save leaves the list as it was.
 */
class ResultHandler(
    private val viewModel: AlertsViewModel,
    private val type: ContentType,
    private val entityId: String,
    private val follow: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        if (!saved) return
        viewModel.uiState.update { state ->
            if (type == ContentType.AUTHOR) {
                state.copy(authors = state.authors.map { if (it.id == entityId) it.copy(isSelected = follow) else it })
            } else {
                state.copy(tags = state.tags.map { if (it.id == entityId) it.copy(isSelected = follow) else it })
            }
        }
    }
}
