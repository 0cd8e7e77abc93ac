package foundationkit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color

/**
 * How the platform overscroll is drawn: the glow colour (devices before Android 12) and the
 * padding inside which it is drawn.
 */
class OverscrollConfig(
    val glowColor: Color = Color(0xff666666),
    val drawPadding: PaddingValues = PaddingValues()
)
