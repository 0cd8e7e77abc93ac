/*
 * Binds the configuration in the current UI state into the hosted container view, and wires
 * pull-to-refresh to bind the same captured values again. Nothing happens until both the view and
 * the configuration are present.
 */
package app.home4

import androidx.compose.runtime.MutableState

class LesStateCollector(
    private val containerView: MutableState<LesContainerView?>,
    private val uiState: MutableState<UiState>
) {

    fun collect() {
        // If either is still null, this call binds nothing and sets no refresh listener.
        if (containerView.value == null || uiState.value.lesConfig == null) {
            return
        }
        containerView.value?.run {
            uiState.value.lesConfig?.let { config ->
                val eventId = uiState.value.eventId
                val isReversed = uiState.value.isReversed
                bindConfig(
                    config = config,
                    eventId = eventId,
                    isReversed = isReversed
                )

                // Pull to refresh re-binds the same values that were bound above
                swipeRefresh.setOnRefreshListener {
                    bindConfig(
                        config = config,
                        eventId = eventId,
                        isReversed = isReversed
                    )
                }
            }
        }
    }
}
