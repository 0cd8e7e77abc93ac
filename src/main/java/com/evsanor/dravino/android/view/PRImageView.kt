/*
 * An image view that, in MATRIX scale type, rebuilds its own matrix on every frame change. It
 * scales the image to fill the width, and if the result is shorter than the view and
 * needFillVertically is set, it scales to fill the height and centres horizontally. Setting a
 * bitmap or a scale type resets the matrix and requests a layout so that it is rebuilt.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PRImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * When false, the image only fits the width and may leave empty space below it.
     */
    var needFillVertically = true
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        if (scaleType == ScaleType.MATRIX) {
            val drawable = this.drawable
            if (drawable != null && this.drawable.intrinsicWidth > 0) {
                val matrix = imageMatrix
                // Example: in a 1000x800 view, a 500x600 image gives a scale of 2, which is 1200
                // high and needs no change. A 500x200 image at scale 2 is only 400 high, so the
                // scale becomes 4, the width becomes 2000, and dX is (1000-2000)/2 = -500.
                var scale = (r - l).toFloat() / this.drawable.intrinsicWidth
                var dX = 0f
                if (needFillVertically) {
                    if (scale * this.drawable.intrinsicHeight < (b - t)) {
                        scale = (b - t).toFloat() / this.drawable.intrinsicHeight
                        dX = ((r - l).toFloat() - scale * this.drawable.intrinsicWidth) / 2.0f
                    }
                }
                matrix.setScale(scale, scale, 0f, 0f)
                if (dX != 0f) {
                    matrix.postTranslate(dX, 0f)
                }
                setImageMatrix(matrix)
            }
        }
        // The matrix is set before super.setFrame, so drawing at the new size already uses it.
        return super.setFrame(l, t, r, b)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        imageMatrix.reset()
        // The layout pass that follows calls setFrame again, which rebuilds the matrix for the new
        // drawable or scale type.
        requestLayout()
    }

    override fun setScaleType(scaleType: ScaleType?) {
        super.setScaleType(scaleType)
        imageMatrix.reset()
        requestLayout()
    }
}
