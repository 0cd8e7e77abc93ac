package animation

import androidx.compose.ui.unit.Dp

/**
 * The spacing policy a news card is laid out with: every gap the card puts between its parts
 * (kicker, video, tag, headline, byline, lead, divider) goes through [scale]. The default keeps
 * the design's gaps; a denser list passes a smaller factor.
 */
class Insets2(val factor: Float = 1f) {
    /** [value] scaled by this policy's factor. */
    fun scale(value: Dp): Dp = value * factor
}
