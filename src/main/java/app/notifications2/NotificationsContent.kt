/*
 * Composable header that shows the notifications title at full width, centered vertically and
 * aligned to the start edge.
 */
package app.notifications2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.common.TitleText
import com.jalrevex.jalrevex.R

/**
 * Stored as a lambda value, so callers invoke it rather than a named function.
 */
val NotificationsContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        TitleText(
            stringResource(R.string.notif_title),
        )
    }
}
