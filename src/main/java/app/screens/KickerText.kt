package app.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.adapter.AppTheme

/** A card's kicker: one line in the accent colour, in [style] (the overline style by default). */
@Composable
fun KickerText(text: String, style: TextStyle = AppTheme.typography.overline, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.accent,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = style,
    )
}
