/*
 * Puts a Material checkbox and its label side by side in one vertically centred row, the label in
 * the theme's body style and primary text colour.
 */
package app.util

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.adapter.AppTheme

/** A labelled checkbox; while [isDisabled] it shows its state but takes no change. */
@Composable
fun Checkbox(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    onCheckChange: (Boolean) -> Unit
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The caller owns the state: a tap only hands the new value to onCheckChange, and the box
        // changes only when checked does.
        androidx.compose.material3.Checkbox(checked = checked, onCheckedChange = onCheckChange, enabled = !isDisabled)
        Text(text = text, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary)
    }
}
