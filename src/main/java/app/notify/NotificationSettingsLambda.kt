/*
 * Click action chosen by kind: 0 opens the system notification settings for this app's package,
 * and any other kind navigates through AppUiUtils with a callback that dismisses the login toast.
 */
package app.notify

import android.content.Context
import android.content.Intent
import app.news.ui.AppUiUtils

class NotificationSettingsLambda(
    private val viewModel: NewsListViewModel,
    private val context: Context,
    private val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        if (kind != 0) {
            AppUiUtils.navigateWithCallbacks(
                viewModel.navigationManager, context, null, NewsListLambda(viewModel, 0), 0x6,
            )
            return
        }
        // Opens the system notification settings of this app.
        val i = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        i.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(i)
    }
}
