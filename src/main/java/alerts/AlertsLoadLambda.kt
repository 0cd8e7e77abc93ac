/*
 * A suspend callable that, when invoked, passes its refresh and cache flags, the view model's
 * scope and a TagCallback carrying the given state to the view model's message manager.
 */
package alerts

import callbacks.TagCallback

class AlertsLoadLambda(
    private val viewModel: AlertsViewModel,
    private val refresh: Boolean,
    private val fromCache: Boolean,
    private val alertsState: OnboardingStep
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.messageManager.M(
            refresh,
            fromCache,
            viewModel.scope,
            TagCallback(27, viewModel, alertsState)
        )
    }
}
