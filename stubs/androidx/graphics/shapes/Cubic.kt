// Stand-in for androidx.graphics:graphics-shapes' Cubic (a cubic Bézier segment of a RoundedPolygon), not served: holds its eight coordinates.
package androidx.graphics.shapes

/** One cubic Bézier segment: points holds anchor0, control0, control1 and anchor1 as x, y pairs. */
open class Cubic internal constructor(internal val points: FloatArray = FloatArray(8))

/** A segment from its two anchors and two control points. */
fun Cubic(
    anchor0X: Float,
    anchor0Y: Float,
    control0X: Float,
    control0Y: Float,
    control1X: Float,
    control1Y: Float,
    anchor1X: Float,
    anchor1Y: Float
): Cubic = Cubic(floatArrayOf(anchor0X, anchor0Y, control0X, control0Y, control1X, control1Y, anchor1X, anchor1Y))
