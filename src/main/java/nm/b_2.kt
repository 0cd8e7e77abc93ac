package nm

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The theme locals: [i0] carries the app theme ([d_2]), the light one unless a screen provides another. */
object b_2 {
    @JvmField
    val i0: ProvidableCompositionLocal<d_2> = staticCompositionLocalOf { d_2.light }
}
