package ui.tooling.animation

import animation.InfiniteRepeatableSpec
import animation.RepeatMode
import tooling.InfiniteTransitionHolder

/**
 * [AnimationClock] that uses a stored [InfiniteTransitionHolder] and calculates the max duration
 * for its child animations.
 */
internal class InfiniteTransitionClock(
    private val animation: InfiniteTransitionHolder,
    private val extraDuration: () -> Long // Expected in ms.
) : AnimationClock {

    /**
     * Calculates then returns the max duration of all the animations in an
     * [InfiniteRepeatableSpec], in milliseconds rounded up.
     * If [InfiniteRepeatableSpec.repeatMode] is [RepeatMode.Reverse], the delay part is
     * counted twice.
     */
    private fun getAnimationMaxDuration(): Long {
        val maxDurationNanos = animation.transition.animations.asList()
            .maxOfOrNull { state ->
                val spec = state.animationSpec as InfiniteRepeatableSpec<*>
                // In reverse mode the delay is counted twice. For example, a 300 ms duration with
                // a 50 ms delay gives 400 ms.
                val multiplier = if (spec.repeatMode == RepeatMode.Reverse) {
                    2
                } else {
                    1
                }
                val durationSpec =
                    spec.vectorizedSpec.vectorize(
                        state.playTime
                    )
                (durationSpec.durationMillis.toLong() + durationSpec.delayMillis * multiplier) *
                    1_000_000L
            } ?: 0L
        // Ceiling division from nanoseconds to milliseconds, so 1 ns becomes 1 ms and exactly
        // 400_000_000 ns becomes 400 ms.
        return (maxDurationNanos + 999_999) / 1_000_000
    }

    override fun getMaxDuration(): Long {
        val maxDuration = getAnimationMaxDuration()
        // The extra duration wins whenever it is longer than every child animation.
        return maxOf(
            maxDuration,
            extraDuration()
        )
    }
}
