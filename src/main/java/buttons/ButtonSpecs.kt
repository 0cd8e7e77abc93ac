package buttons

import androidx.compose.runtime.Composer
import java.util.Locale

object ButtonSpecs {
    /**
     * A dialog button as its (label, action) pair; [uppercase] shows the label in capitals
     * (Locale.ROOT). [composer] is the caller's: the pair is rebuilt on each composition.
     */
    @Suppress("UNUSED_PARAMETER")
    fun button(composer: Composer, uppercase: Boolean, label: String?, onClick: Function0<*>): Pair<String, Function0<*>> =
        Pair(if (uppercase) (label ?: "").uppercase(Locale.ROOT) else (label ?: ""), onClick)
}
