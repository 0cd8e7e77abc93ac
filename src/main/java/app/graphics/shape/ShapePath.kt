package app.graphics.shape

/**
 * A closed shape: its [segments] in drawing order and the point the shape is centred on
 * ([startX], [startY]). transformLayout (app.ui.components) maps every point of it through a
 * matrix.
 */
class ShapePath(val segments: List<ShapeSegment>, val startX: Float, val startY: Float)

/**
 * One piece of a [ShapePath]: its anchor and control points, each packed by
 * app.graphics.geometry.packFloats.
 */
class ShapeSegment(val points: List<Long>) {
    /** The same segment with every point passed through [transform]. */
    fun transform(transform: (Long) -> Long): ShapeSegment = ShapeSegment(points.map(transform))
}
