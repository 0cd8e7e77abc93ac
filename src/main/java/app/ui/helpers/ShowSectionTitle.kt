package app.ui.helpers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.adapter.AppTheme

/**
 * A section's title line (the notifications screen's "following" title and the disabled
 * notice's subtitle), in the section title style; [color] defaults to the primary text colour.
 */
@Composable
fun ShowSectionTitle(text: String, modifier: Modifier = Modifier, color: Color = AppTheme.colors.textPrimary) {
    Text(text = text, modifier = modifier, color = color, style = AppTheme.typography.sectionTitle)
}
