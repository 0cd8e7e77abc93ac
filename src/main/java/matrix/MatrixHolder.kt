package matrix

import android.graphics.Matrix

/**
 * A platform matrix with a two-float scratch array for mapping one point at a time; not for use
 * by two callers at once.
 */
class MatrixHolder(val matrix: Matrix = Matrix()) {
    val points: FloatArray = FloatArray(2)
}
