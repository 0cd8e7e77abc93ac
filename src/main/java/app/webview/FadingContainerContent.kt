/*
 * A composable in AnimatedVisibilityScope that draws one full-width box filled with the theme's
 * bgNeutral00. It has no content and no height modifier, so its height comes from the incoming
 * minimum constraints.
 */
package app.webview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.adapter.AppTheme
import androidx.compose.animation.AnimatedVisibilityScope

internal val FadingContainerContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                AppTheme.backgroundPalette.bgNeutral00,
                RectangleShape,
            )
    )
}
