package app.ui.fonts

import android.graphics.Typeface
import androidx.annotation.RequiresApi
import android.os.Build

/**
 * The bold face of a typeface by weight (API 28's Typeface.create(family, weight, italic)); the
 * lineup rows use it on P and later, and setTypeface(font, Typeface.BOLD) before that.
 */
object TypefaceHelper {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun bold(typeface: Typeface): Typeface = Typeface.create(typeface, 700, false)
}
