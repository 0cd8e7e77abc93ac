package app.ui.dialogs

import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The "log in to follow" dialog of the followed-news list (ContentLambda kind 5): the drawable
 * [iconRes] over [title] and [message], and a [loginText] button that runs [onLogin]; a tap
 * outside or back runs [onDismiss].
 */
@Composable
fun showOnboardingNotifications(
    title: String,
    message: String,
    iconRes: Int,
    loginText: String,
    onDismiss: () -> Unit,
    onLogin: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onLogin) { Text(loginText) } },
        icon = { Icon(painterResource(iconRes), null, Modifier.size(48.dp)) },
        title = { Text(title) },
        text = { Text(message) },
    )
}
