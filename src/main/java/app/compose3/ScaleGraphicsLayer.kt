/*
 * Applies one factor to both axes of a graphics layer, so 0.5 shows content at half width and half
 * height.
 */
package app.compose3

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ScaleGraphicsLayer(val scale: Float) : (GraphicsLayerScope) -> Unit {
    public override operator fun invoke(layerScope: GraphicsLayerScope) {
        val scale = this.scale
        layerScope.scaleX = scale
        layerScope.scaleY = scale
    }
}
