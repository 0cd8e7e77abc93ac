/*
 * Draws one Text whose colour defaults to the theme's description colour, so callers only pass a
 * colour to override it.
 */
package app.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.adapter.AppTheme

/** A description under a title, in the theme's body style. */
@Composable
fun DescriptionText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.descriptionText,
    textAlign: TextAlign? = null
) {
    // A null textAlign is passed straight through, leaving Text's own default alignment in place.
    Text(text = text, modifier = modifier, color = color, textAlign = textAlign, style = AppTheme.typography.body)
}
