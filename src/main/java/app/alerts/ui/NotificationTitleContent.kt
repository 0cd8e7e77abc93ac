/*
 * Shows the notifications screen's title, the notif_title string resource, as TitleText inside a
 * full-width Box.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.screens.getStringResource
import app.ui.common.TitleText
import com.jalrevex.jalrevex.R

@Composable
fun NotificationTitleContent() {
    Box(modifier = Modifier.fillMaxWidth()){
        TitleText(text = getStringResource(R.string.notif_title))
    }

}
