package app.effects

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * A click action of the notifications screen; [kind] picks the body, [first] and [second] are its
 * captured values. Kind 18 ("go to settings" while notifications are off; first the
 * notifications view model, second the Context): opens the system notification settings of the
 * app, where the user can turn them on (the view model re-reads the permission when the screen
 * shows again). Other kinds are not written yet.
 */
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            18 -> {
                val context = second as Context
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            else -> throw UnsupportedOperationException("ActionLambda kind $kind")
        }
    }
}
