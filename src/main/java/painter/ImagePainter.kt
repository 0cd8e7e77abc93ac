/*
 * Keeps the image load's current state in Compose state, so composables that read state recompose
 * when updateState sets it. It also turns a loaded Drawable into a Compose Painter.
 */
package painter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.graphics.drawable.toBitmap

/** Paints a loading image; its state changes as the load goes on. */
class ImagePainter {
    /**
     * Null until the first updateState call; only this class can set it.
     */
    var state: LoadingPainterState? by mutableStateOf(null)
        private set

    fun updateState(state: LoadingPainterState) {
        this.state = state
    }

    /**
     * Bitmap drawables reuse their bitmap, and colour drawables become a flat ColorPainter. Any
     * other drawable is rendered into a new bitmap by toBitmap.
     */
    fun toPaintSource(drawable: Drawable): Painter =
        when (drawable) {
            is BitmapDrawable -> BitmapPainter(drawable.bitmap.asImageBitmap())
            is ColorDrawable -> ColorPainter(Color(drawable.color))
            else -> BitmapPainter(drawable.toBitmap().asImageBitmap())
        }
}
