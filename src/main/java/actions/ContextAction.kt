package actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.settings.AppSettingsLauncher

/**
 * Actions over a context that R8 merged under this name; [kind] picks the body.
 * - kind 19: the notifications screen's settings button (its state in [state] is not read): the
 *   system's notification settings of the app, or its settings screen where those can't open.
 */
class ContextAction(val kind: Int, val context: Context, val state: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            19 -> {
                if (Build.VERSION.SDK_INT >= 26) {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        context.startActivity(intent)
                        return
                    } catch (_: ActivityNotFoundException) {
                    }
                }
                AppSettingsLauncher.openAppSettings(context)
            }
            else -> throw IllegalStateException("ContextAction kind $kind")
        }
    }
}
