/*
 * Renders a DialogSpec as a Material 3 AlertDialog through ComposeCall, drawing nothing while the
 * spec is hidden. Each button is a (label, action) pair that DialogButton turns into a text
 * button. The spec's title and message fill the text slots, and its nullable dismiss flags fall
 * back to true.
 */
package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.window.DialogProperties
import compose.bridge.ComposeCall
import dialogmodel.DialogSpec

object Dialogs {
    /**
     * Shows [spec] as a material alert dialog while it is visible: the primary button confirms,
     * the secondary and extra buttons dismiss beside it, and closing it otherwise runs onDismiss.
     */
    @Suppress("UNUSED_PARAMETER")
    fun alert(spec: DialogSpec, composer: Composer, changed: Int) = ComposeCall.call(composer) {
        if (spec.visible) {
            AlertDialog(
                onDismissRequest = { spec.onDismiss?.invoke() },
                confirmButton = { DialogButton(spec.primaryButton) },
                dismissButton = if (spec.secondaryButton == null && spec.extraButton == null) null else ({
                    // Extra comes first, so it sits before the secondary button; a null pair among
                    // them is skipped by DialogButton.
                    DialogButton(spec.extraButton)
                    DialogButton(spec.secondaryButton)
                }),
                title = spec.title?.let { title -> { Text(title) } },
                text = spec.message?.let { message -> { Text(message) } },
                properties = DialogProperties(
                    dismissOnBackPress = spec.dismissOnBackPress ?: true,
                    dismissOnClickOutside = spec.dismissOnClickOutside ?: true
                )
            )
        }
    }

    @Composable
    private fun DialogButton(button: Pair<*, *>?) {
        if (button == null) return
        // If the pair's second element is not a no-argument function, the click does nothing; a
        // null label shows as empty text.
        TextButton(onClick = { (button.second as? Function0<*>)?.invoke() }) {
            Text(button.first?.toString() ?: "")
        }
    }
}
