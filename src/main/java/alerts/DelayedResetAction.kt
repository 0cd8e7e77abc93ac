/*
 * Clears the list dialog after a delay, retrying a compare-and-set on the view model's state flow
 * so updates made meanwhile are not lost.
 */
package alerts

import kotlinx.coroutines.delay

// Waits five seconds, then hides the list dialog.
class DelayedResetAction(
    private val viewModel: AlertsViewModel,
) {
    suspend operator fun invoke() {
        delay(5000)
        val flow = viewModel.uiState
        while (true) {
            val old = flow.value
            val next = old.copy(showListDialog = FollowAction.NONE)
            if (flow.compareAndSet(old, next)) break
        }
    }
}
