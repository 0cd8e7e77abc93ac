package app.compose3

import androidx.compose.ui.graphics.GraphicsLayerScope as v1_2

internal class ScaleGraphicsLayer(val scale: Float) : (v1_2) -> Unit {
    public override operator fun invoke(layerScope: v1_2) {
        // The same factor is passed to both f and g.
        val scale = this.scale
        layerScope.scaleX = scale
        layerScope.scaleY = scale
    }
}
