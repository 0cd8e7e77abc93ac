package common

import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The app's information dialogs (the alerts screen's "deleted" dialog). */
object InfoDialogs {

    /**
     * A dialog with [title] over [subtitle], the drawable [iconRes] above them unless it is 0, and
     * an "OK" button; the button, a tap outside and back all run [onDismiss].
     */
    @JvmStatic
    @Composable
    fun InfoDialog(
        title: String,
        subtitle: String,
        iconRes: Int,
        onDismiss: () -> Unit,
    ) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
            icon = if (iconRes != 0) ({ Icon(painterResource(iconRes), null, Modifier.size(48.dp)) }) else null,
            title = { Text(title) },
            text = { Text(subtitle) },
        )
    }
}
