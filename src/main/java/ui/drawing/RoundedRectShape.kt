/*
 * Draws a rectangle with rounded top corners and derives fling values from the radius product:
 * sampleDecay builds a Spring from the log ratio that logTimeFor returns, and edgeDistance
 * compares a point's current and previous distances from (radiusX, radiusY).
 */
package ui.drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import fling.FlingConstants
import fling.SplineTables
import fling.Spring
import geometry.Geometry
import geometry.Point
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class RoundedRectShape(var radiusX: Float, var radiusY: Float) : Shape {

    override fun draw(canvas: Canvas, paint: Paint, rect: RectF) {
        Path().let {
            // Radii come as x,y pairs for top-left, top-right, bottom-right, bottom-left: top-left
            // uses radiusX on both axes, top-right uses radiusY, and the bottom corners stay
            // square.
            it.addRoundRect(rect, floatArrayOf(radiusX, radiusX, radiusY, radiusY, 0f, 0f, 0f, 0f), Path.Direction.CW)
            canvas.drawPath(it, paint)
        }
    }

    fun sampleDecay(velocity: Float): Spring {
        val logPosition = logTimeFor(velocity)
        val decelerationRate = FlingConstants.decelerationRate
        val factor = radiusX * radiusY
        val decayRate = decelerationRate / (decelerationRate - 1f)
        val position = factor * exp(decayRate * logPosition)
        val duration = 1000.0 * exp(logPosition / (decelerationRate - 1f))
        return Spring(velocity, duration.toLong(), position.toFloat())
    }

    fun logTimeFor(velocity: Float): Double {
        // Reads the spline table; the value itself is unused.
        SplineTables.values
        val startValue = (abs(velocity) * 0.35f).toDouble()
        val factor = radiusX * radiusY
        // Radii 2 and 5 with velocity 200 give ln(70 / 10) ≈ 1.95; zero radii, as from the
        // no-argument constructor, make the ratio infinite.
        return ln(startValue / factor)
    }

    fun edgeDistance(point: Point): Float {
        val x0 = radiusX
        val y0 = radiusY
        val distance = Geometry.distance(point.x() - x0, point.y() - y0) - Geometry.distance(point.previous[0] - x0, point.previous[1] - y0)
        val interval = Geometry.period
        val rem = Geometry.wrapAngle(distance, interval)
        // Results within 0.0001 of the period snap to 0.
        return if (rem > interval - 0.0001f) 0f else rem
    }

    constructor() : this(0f, 0f)
}
