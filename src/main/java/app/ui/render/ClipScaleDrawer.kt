package app.ui.render

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.runtime.MutableFloatState

/**
 * Type 0 draws the content clipped to the fraction of the width held in
 * [scaleState]; any other type stores the received float in [scaleState].
 */
class ClipScaleDrawer(
    val scaleState: MutableFloatState,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (type) {
            0 -> {
                val drawScope = input as ContentDrawScope
                // A scale of 0.5 on a 200 px wide area keeps only the left 100 px.
                val scaledWidth = drawScope.size.width * scaleState.floatValue
                drawScope.clipRect(0f, 0f, scaledWidth, drawScope.size.height) {
                    drawScope.drawContent()
                }
            }
            else -> {
                // The input must be a Float here; any other value makes the cast throw
                // ClassCastException.
                scaleState.floatValue = input as Float
            }
        }
    }
}
