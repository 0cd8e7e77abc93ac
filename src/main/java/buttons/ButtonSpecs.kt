package buttons

import androidx.compose.runtime.Composer
import java.util.Locale

object ButtonSpecs {
    /**
     * A dialog button as its (label, action) pair; [uppercase] shows the label in capitals
     * (Locale.ROOT). It closes the group the caller opened on [composer] for the remembered
     * action (every caller leaves it open), so the pair is rebuilt on each composition.
     */
    fun button(composer: Composer, uppercase: Boolean, label: String?, onClick: Function0<*>): Pair<String, Function0<*>> {
        composer.endReplaceGroup()
        return Pair(if (uppercase) (label ?: "").uppercase(Locale.ROOT) else (label ?: ""), onClick)
    }
}
