/*
 * Paints a backdrop inside a BoxWithConstraints. A non-blank label is loaded as a remote image
 * that is enlarged, centred, cropped and slightly saturated. A gradient of color is then drawn
 * over the whole box, on top of the image because it is emitted after it. With a blank label only
 * the gradient shows.
 */
package app.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import app.screens.RemoteImage
import app.screens.scaleGraphics

class GradientBackground(private val label: String, private val topOffset: Float, private val color: Color) {
    @Composable
    operator fun invoke(p1: BoxWithConstraintsScope) {
        if (!label.isBlank()) {
            // Saturation matrix with a factor of 1.05
            val saturation = 1.05f
            // Standard luminance saturation matrix. With s = 1.05 the inverse is -0.05, so the red
            // row becomes 1.039, -0.036 and -0.004, pushing each channel away from grey.
            val inverse = 1f - saturation
            val red = inverse * 0.213f
            val green = inverse * 0.715f
            val blue = inverse * 0.072f
            val colorMatrix = floatArrayOf(red + saturation, green, blue, 0f, 0f, red, green + saturation, blue, 0f, 0f, red, green, blue + saturation, 0f, 0f, 0.0f, 0.0f, 0.0f, 1f, 0f)
            RemoteImage(
                url = label,
                modifier = with(p1) {
                    // At 1.45 times, a 400×800 dp box gets a 580×1160 dp image, which overflows 90
                    // dp and 180 dp on each side once centred.
                    Modifier
                        .size(
                            maxWidth * 1.45f,
                            maxHeight * 1.45f
                        )
                        .align(Alignment.Center)
                }
                    .scaleGraphics(topOffset),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.colorMatrix(ColorMatrix(colorMatrix))
            )
        }
        // Alphas fall from 0.84 to 0.22 at 0.61 and rise to 0.94, so the image shows most just
        // past the middle of the default top-left to bottom-right diagonal.
        Box(
            with(p1) { Modifier.matchParentSize() }.background(Brush.linearGradient(
                0.09f to color.copy(alpha = 0.84f),
                0.39f to color.copy(alpha = 0.34f),
                0.61f to color.copy(alpha = 0.22f),
                0.77f to color.copy(alpha = 0.62f),
                1.0f to color.copy(alpha = 0.94f)
            ))
        )
    }
}
