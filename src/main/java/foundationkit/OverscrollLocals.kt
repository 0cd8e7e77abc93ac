package foundationkit

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object OverscrollLocals {
    /** The overscroll configuration in scope; null turns the platform overscroll effect off. */
    val localConfig: ProvidableCompositionLocal<OverscrollConfig?> = compositionLocalOf { OverscrollConfig() }
}
