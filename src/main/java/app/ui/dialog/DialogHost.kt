package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Shows [state]'s access dialog while it is visible: its title and subtitle, the subscribe button
 * (button1) and, when the config names one, the log-in button (button2). Back or a tap outside
 * closes it only when the state is dismissible.
 */
@Composable
fun DialogHost(state: DialogState) {
    if (!state.visible) return
    val config = state.config
    AlertDialog(
        onDismissRequest = { if (state.dismissible) state.onDismiss?.invoke() },
        confirmButton = { TextButton(onClick = state.onSubscribe) { Text(config.button1) } },
        dismissButton = if (config.button2.isNotEmpty()) {
            { TextButton(onClick = state.onLogin) { Text(config.button2) } }
        } else null,
        title = { Text(config.title) },
        text = { Text(config.subtitle) }
    )
}
