package uikit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import compose.bridge.ComposeCall

object UiKit {
    /**
     * AnimatedVisibility in compiled form: [content] (an AnimatedVisibilityScope composable) fades
     * in and out with [visible]. While [dimmed] it is drawn faded (a dialog or notice stands over
     * it). Bit i of [defaults] leaves parameter i out: 1 dimmed (false), 2 durationMillis (the
     * default animation length; 0 means that too), 3 modifier.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun animatedVisibility(
        visible: Boolean, dimmed: Boolean, durationMillis: Int, modifier: Modifier?,
        content: Any, composer: Composer, changed: Int, defaults: Int
    ) = ComposeCall.call(composer) {
        val isDimmed = (defaults and 2) == 0 && dimmed
        val duration = if ((defaults and 4) != 0 || durationMillis <= 0) AnimationConstants.DefaultDurationMillis else durationMillis
        val base = if ((defaults and 8) != 0 || modifier == null) Modifier else modifier
        AnimatedVisibility(
            visible = visible,
            modifier = base.alpha(if (isDimmed) DIMMED_ALPHA else 1f),
            enter = fadeIn(tween(duration)),
            exit = fadeOut(tween(duration)),
            content = content.asContent()
        )
    }

    private const val DIMMED_ALPHA = 0.3f

    /**
     * [content] as the composable it is; an unchecked cast, as a checked one would take a
     * ComposableLambda (a Function2 first) for a function of two parameters and refuse it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.asContent(): T = this as T
}
