package labels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.adapter.appColors
import app.adapter.appTypography

/**
 * A card's small label above the headline (its kicker, or the tag standing in for a missing
 * one): in the overline style; a [highlighted] label is drawn in the live colour, an
 * [emphasized] one bold.
 */
@Composable
fun SectionLabel(
    text: String,
    highlighted: Boolean = false,
    emphasized: Boolean = false,
    modifier: Modifier = Modifier
) {
    val style = appTypography().overline
    Text(
        text = text,
        modifier = modifier,
        color = if (highlighted) appColors().live else appColors().textSecondary,
        style = if (emphasized) style.copy(fontWeight = FontWeight.Bold) else style
    )
}
