/*
 * Lays out a dismissable message banner in the SDK's alert colours: a row with a text column
 * beside a close icon, where the body text switches to the error colour for error messages.
 */
package com.nordetor.prisauseraccountsdk.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.nordetor.prisauseraccountsdk.R

/**
 * Card over the top of a screen showing [message]'s title and text, with a close button that calls
 * [onDismiss]. Nothing is drawn while [message] is null.
 */
@Composable
fun TopMessageCard(message: CustomMessage?, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // Returning here emits no layout at all, so a caller can always place the card and show it
    // only by passing a message.
    if (message == null) return
    Row(
        modifier = modifier
            .background(colorResource(id = R.color.login_sdk_alert_dialog_background_color))
            .padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The weight gives the text all the width the close button leaves, so long text wraps
        // instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = message.title,
                color = colorResource(id = R.color.login_sdk_alert_dialog_title_color),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = message.message,
                color = colorResource(id = if (message.isError) R.color.login_sdk_error_text else R.color.login_sdk_alert_dialog_subtitle_color)
            )
        }
        // The button only calls onDismiss; the card goes away once the caller passes null.
        IconButton(onClick = onDismiss) {
            Icon(
                painter = painterResource(id = R.drawable.ic_login_close),
                contentDescription = "Cerrar",
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.login_sdk_alert_dialog_title_color)
            )
        }
    }
}
