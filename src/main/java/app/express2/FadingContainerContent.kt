/*
 * Composable that ignores its container scope and draws UiHelpers.PlayerCard with a modifier from
 * d_2.d and 1.0f.
 */
package app.express2

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import app.screens.UiHelpers
import layout.ContainerScope
import app.context.r

object FadingContainerContent {
    @Composable
    operator fun invoke(container: ContainerScope<*>) {
        val modifier = d_2.d(r.Companion, 1.0f)
        UiHelpers.PlayerCard(modifier)
    }
}
