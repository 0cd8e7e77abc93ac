/*
 * Fades a progress value out to 0, swaps the held icon config, then fades it back to 1.
 */
package app.ads5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.ui.config.IconConfig

suspend fun ProgressFadeEffect(
        progressAnimatable: Animatable<Float, AnimationVector1D>,
        valueState: MutableState<IconConfig>,
        newValue: IconConfig,
    ) {
        progressAnimatable.animateTo(0f, tween(100))
        // This is set only once the fade-out finishes, so the swap happens while progress is 0.
        valueState.value = newValue
        progressAnimatable.animateTo(1f, tween(100))
    }
