package nm

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The text styles local: [a] carries the app's text styles ([e_2]). */
object i_2 {
    @JvmField
    val a: ProvidableCompositionLocal<e_2> = staticCompositionLocalOf { e_2.standard }
}
