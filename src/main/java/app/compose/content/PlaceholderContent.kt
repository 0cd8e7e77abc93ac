/*
 * Composable object whose invoke ignores its argument and draws only a ComposeUiUtils divider.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import app.ui.common2.ComposeUiUtils
import x0.q6_2

object PlaceholderContent {
    @Composable
    operator fun invoke(it: q6_2) {
        ComposeUiUtils.Divider()
    }
}
