/*
 * Suspends while alpha animates to 1 when visible, or to 0 otherwise, over duration milliseconds.
 * The calling coroutine resumes once the fade ends, and a new animateTo on the same Animatable
 * cancels a running one.
 */
package app.compose3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeAnimationLambda(
    private val visible: Boolean,
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val duration: Int
) {
    suspend fun invoke() {
        if (visible) {
            alpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(duration)
            )
        } else {
            alpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(duration)
            )
        }
    }
}
