package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the font resources (res/font) that the kit's views set on their texts. */
object FontLoader {
    /** The font as a Typeface; null when the resource cannot be read as a font. */
    @JvmStatic
    fun loadFont(context: Context, fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
