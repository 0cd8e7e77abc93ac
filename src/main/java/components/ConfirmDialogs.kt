package components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** The app's confirm dialogs (the alerts screen's "saved" dialog). */
object ConfirmDialogs {

    /**
     * A dialog with [titleText] over [bodyText] and one button, [confirmText], that runs
     * [onConfirm]; a tap outside or back runs [onDismiss] (either may return a value, which is dropped).
     */
    @JvmStatic
    @Composable
    fun ConfirmDialog(
        titleText: String,
        confirmText: String,
        bodyText: String,
        onConfirm: () -> Any?,
        onDismiss: () -> Any?,
    ) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = { TextButton(onClick = { onConfirm() }) { Text(confirmText) } },
            title = { Text(titleText) },
            text = { Text(bodyText) },
        )
    }
}
