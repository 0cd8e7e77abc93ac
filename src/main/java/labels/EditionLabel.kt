package labels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.adapter.AppTheme

/** The name under an edition's icon in the editions bar (app.core.compose.EditionsScreenContent). */
object EditionLabel {

    /**
     * The edition's [title] on one line, in the accent colour while [isSelected] and bold while
     * [highlighted] (the selected edition and the printed one, "pdf").
     */
    @Composable
    fun show(isSelected: Boolean, title: String, highlighted: Boolean) {
        Text(
            text = title,
            color = if (isSelected) AppTheme.colors.accent else AppTheme.colors.textPrimary,
            style = AppTheme.typography.itemCaption,
            fontWeight = if (highlighted) FontWeight.Bold else null,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
