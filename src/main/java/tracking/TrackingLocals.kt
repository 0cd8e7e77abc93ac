package tracking

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The composition locals the screens' click tracking reads. */
object TrackingLocals {
    /**
     * Told the label of a tracked click before the click runs (settings rows, text links, the
     * app's buttons). GUESS: nothing in the tree provides one, so the default tracks nothing.
     */
    val clickTracker: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf { {} }
}
