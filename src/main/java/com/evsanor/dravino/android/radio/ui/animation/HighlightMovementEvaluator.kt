/*
 * Animates a highlight rectangle over a page preview. Each frame interpolates between two
 * rectangles and repaints the fog bitmap as translucent black with a rounded hole at the current
 * rectangle.
 */
package com.evsanor.dravino.android.radio.ui.animation

import android.animation.TypeEvaluator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.widget.ImageView

class HighlightMovementEvaluator(
    private val pagePreviewFog: ImageView,
    private val fogBitmap: Bitmap
) : TypeEvaluator<RectF> {

    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF {
        // Deltas are truncated toward zero: start left 10, end left 20 and fraction 0.55 give 10 +
        // 5 = 15.
        val left = startValue.left + ((endValue.left - startValue.left) * fraction).toInt()
        val top = startValue.top + ((endValue.top - startValue.top) * fraction).toInt()
        val right = startValue.right + ((endValue.right - startValue.right) * fraction).toInt()
        val bottom = startValue.bottom + ((endValue.bottom - startValue.bottom) * fraction).toInt()

        val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        val path = Path()
        path.addRoundRect(rect, 4f, 4f, Path.Direction.CW)

        val canvas = Canvas(fogBitmap)
        // Using a fresh canvas and clearing on each call leaves no earlier hole behind.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.clipOutPath(path)
        canvas.drawARGB(0x88, 0, 0, 0)

        pagePreviewFog.invalidate()

        return rect
    }
}
