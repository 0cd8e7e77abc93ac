/*
 * Groups the bar, card and button dimensions, an image fraction and two text styles into one card
 * layout value.
 */
package app.catalog.flow

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class CardConfig(
        val barHeight: Dp,
        val cardPadding: Dp,
        val buttonPadding: Dp,
        val imageFraction: Float,
        val titleStyle: TextStyle,
        val subtitleStyle: TextStyle,
)
