/*
 * Composable callback that ignores its argument and draws ComposeUiUtils' selection indicator for
 * the enabled flag fixed at construction.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import app.ui.common2.ComposeUiUtils
import x0.q6_2

class ToggleContentLambda(
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke(it: q6_2) {
        ComposeUiUtils.SelectionIndicator(enabled)
    }
}
