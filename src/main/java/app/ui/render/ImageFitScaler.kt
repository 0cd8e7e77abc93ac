package app.ui.render

import imagepainter.SuccessState
import androidx.compose.runtime.MutableFloatState

/**
 * Fits a loaded image into [baseWidth] x [baseHeight] while keeping its aspect
 * ratio, and stores the resulting size in [widthState] and [heightState].
 *
 * Dimensions below 1 are treated as 1 when the aspect ratios are computed.
 */
class ImageFitScaler(
    val baseWidth: Float,
    val baseHeight: Float,
    val widthState: MutableFloatState,
    val heightState: MutableFloatState,
) : (SuccessState) -> Unit {
    override fun invoke(state: SuccessState) {
        val size = state.painter.packedIntrinsicSize()
        // The clamps only keep the ratios finite; the stored sizes still use the unclamped
        // baseWidth and baseHeight.
        val viewportW = if (baseWidth < 1f) 1f else baseWidth
        val viewportH = if (baseHeight < 1f) 1f else baseHeight
        val viewportRatio = viewportW / viewportH

        val rawW = size.width()
        val rawH = size.height()
        val intrinsicW = if (rawW < 1f) 1f else rawW
        val intrinsicH = if (rawH < 1f) 1f else rawH
        val intrinsicRatio = intrinsicW / intrinsicH

        // A wider image than the viewport pins the width and derives the height. For example,
        // 400x200 in 300x300 gives 300x150. Otherwise the height is pinned, so 200x400 gives
        // 150x300.
        if (intrinsicRatio > viewportRatio) {
            widthState.floatValue = baseWidth
            heightState.floatValue = baseWidth / intrinsicRatio
        } else {
            widthState.floatValue = intrinsicRatio * baseHeight
            heightState.floatValue = baseHeight
        }
    }
}
