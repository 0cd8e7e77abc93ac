package utils

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

    /**
     * Density-independent pixels to pixels at the display's density.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
