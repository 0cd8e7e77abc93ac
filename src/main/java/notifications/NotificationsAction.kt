package notifications

import app.alerts.ui.AlertTagsViewModel

/**
 * The alert screen's ("/alerts/{type}/{tag}", AppHelpers.notificationsScreen) actions on its view
 * model, chosen by [kind]: 0 back, 1 the top bar's close (to the alerts home of the type), 2 the
 * disabled dialog's "follow without notification", any other value the dialog's dismissal.
 */
class NotificationsAction(
    private val viewModel: AlertTagsViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.navigateBack()
            1 -> viewModel.openAlertsHome()
            2 -> viewModel.followWithoutNotification()
            else -> viewModel.dismissDisabledDialog()
        }
    }
}
