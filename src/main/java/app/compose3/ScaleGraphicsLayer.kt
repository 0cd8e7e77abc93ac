package app.compose3

import u1.v1_2

internal class ScaleGraphicsLayer(val scale: Float) : (v1_2) -> Unit {
    public override operator fun invoke(layerScope: v1_2) {
        // The same factor is passed to both f and g.
        val scale = this.scale
        layerScope.f(scale)
        layerScope.g(scale)
    }
}
