/*
 * Animates a caller-owned float from its current value to 2 in linear one-second sweeps that
 * restart without end.
 */
package app.ads5

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

class AnimationLoopTask(
    private val animatable: Animatable<Float, AnimationVector1D>,
) {
    suspend fun run() {
        // The infinite spec never finishes, so run suspends until its coroutine is cancelled.
        animatable.animateTo(
            targetValue = 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
        )
    }
}
