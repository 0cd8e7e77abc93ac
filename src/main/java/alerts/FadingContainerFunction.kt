/*
 * Ignores its container scope and change flags and only draws the digital ad shimmer skeleton.
 */
package alerts

import androidx.compose.runtime.Composer

import containers.ContainerScope

import shimmer.DigitalAdShimmerSkeleton

object FadingContainerFunction : Function3<ContainerScope, Composer, Int, Unit> {
    override fun invoke(scope: ContainerScope, composer: Composer, changed: Int) {
        DigitalAdShimmerSkeleton(composer, 0)
    }
}
