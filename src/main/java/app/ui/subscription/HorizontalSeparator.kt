package app.ui.subscription

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.adapter.AppTheme

/** A thin full-width line in the divider colour, closing a card or a block. */
@Composable
fun HorizontalSeparator(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, color = AppTheme.colors.divider)
}
