package alerts

import androidx.navigation.NavBackStackEntry

/**
 * Callbacks of the alerts view model, selected by [kind].
 * - 5: a navigation change; back on the alerts home (after an alert's page, where a follow may
 *   have changed) the followed lists are loaded again, unless the onboarding or a load shows.
 */
class AlertsCallback(private val viewModel: AlertsViewModel, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(entry: Any?) {
        when (kind) {
            5 -> {
                val route = (entry as NavBackStackEntry).destination.route
                val step = viewModel.uiState.value.state
                if (route == "/alerts/home/{type}" && step != OnboardingStep.ON_BOARDING && step != OnboardingStep.LOADING) {
                    viewModel.loadAlerts(false, false)
                }
            }
            else -> throw IllegalStateException("AlertsCallback kind $kind")
        }
    }
}
