package clickable

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import app.ui6.safeClickable
import compose.bridge.ComposeCall

/**
 * Compiled-form entry of app.ui6's Modifier.safeClickable (a click that ignores repeats): callers
 * pass their composer, and bit i of [default] gives parameter i (debounce colour, role, enabled)
 * its default.
 */
object ClickableModifiers {
    @JvmStatic
    fun safeClickable(
        modifier: Modifier,
        debounceInterval: Color?,
        role: Role?,
        enabled: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        default: Int,
    ): Modifier = ComposeCall.value(composer) {
        modifier.safeClickable(
            debounceInterval = if (default and 1 != 0) null else debounceInterval,
            role = if (default and 2 != 0) null else role,
            enabled = if (default and 4 != 0) true else enabled,
            onClick = onClick,
        )
    }
}
