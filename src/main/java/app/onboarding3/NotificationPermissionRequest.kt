/*
 * Asks for the notification permission when the request is enabled. From API 33 it launches the
 * system dialog, and the launcher's result is handled by whoever registered it. On older versions
 * it reports success at once, since POST_NOTIFICATIONS is not a runtime permission there.
 */
package app.onboarding3

import android.Manifest
import android.os.Build

import androidx.activity.compose.ManagedActivityResultLauncher

import kotlinx.coroutines.CoroutineScope

class NotificationPermissionRequest(
    private val enabled: Boolean,
    private val permissionRequester: ManagedActivityResultLauncher<String, Boolean>,
    private val onResult: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A disabled request does nothing, and onResult is not called.
        if (!enabled) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            onResult(true)
        }
    }
}
