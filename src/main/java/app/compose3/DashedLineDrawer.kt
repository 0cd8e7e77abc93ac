/*
 * Draws a dashed line from the top-left corner whose length follows the current draw size, in a
 * color stored as a packed Long value.
 */
package app.compose3

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

// Пунктирная линия: вертикальная по левому краю или горизонтальная по верхнему
internal class DashedLineDrawer(val strokeColor: Long, val vertical: Boolean) : (DrawScope) -> Unit {
    public override operator fun invoke(drawScope: DrawScope) {
        val start = Offset(0.0F, 0.0F)
        // For a 100x40 area, vertical ends at (0, 40) and horizontal ends at (100, 0).
        val end = if (vertical)
            Offset(0.0F, drawScope.size.height) else Offset(
            drawScope.size.width,
            0.0F
        )
        // Dashes alternate 2 drawn and 3 blank pixels, starting at phase 0.
        val pathEffect = DashPathEffect(floatArrayOf(2.0F, 3.0F), 0.0F).toComposePathEffect()
        drawScope.drawLine(Color(strokeColor.toULong()), start, end, pathEffect = pathEffect)
    }
}
