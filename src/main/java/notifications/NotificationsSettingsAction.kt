package notifications

import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.alerts.ui.AlertTagsViewModel

/**
 * The disabled dialog's "go to settings" on the alert screen: closes the dialog and opens the
 * system's notification settings of the app. Only [kind] 0 is used.
 */
class NotificationsSettingsAction(
    private val viewModel: AlertTagsViewModel,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissDisabledDialog()
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
