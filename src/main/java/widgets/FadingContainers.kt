package widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall

object FadingContainers {
    /**
     * Shows [content] while [visible], fading it in and out. [flag] and [mode] come with the
     * callers' calls and change nothing here; a null [modifier] is the plain Modifier.
     */
    @JvmStatic
    fun EpFadingContainer(
        visible: Boolean,
        flag: Boolean,
        mode: Int,
        modifier: Modifier?,
        content: Function3<AnimatedVisibilityScope, Composer, Int, Any?>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        ComposeCall.call(composer) {
            AnimatedVisibility(visible, modifier ?: Modifier, enter = fadeIn(), exit = fadeOut()) {
                content(this, currentComposer, 0)
            }
        }
    }
}
