/*
 * Wraps Compose's AnimatedVisibility so callers give one duration and get a matching fade for both
 * showing and hiding.
 */
package animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

/** [content] fading in and out over [durationMillis] as [visible] changes. */
@Composable
fun FadeVisibility(
    visible: Boolean,
    durationMillis: Int,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Both tweens use the default easing, so entering and leaving run the same curve over the same
    // length.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(durationMillis)),
        exit = fadeOut(tween(durationMillis)),
        content = content
    )
}
