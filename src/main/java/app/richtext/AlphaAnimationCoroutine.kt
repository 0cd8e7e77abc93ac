/*
 * Suspends while FeedState's animateAlpha runs toward the given target alpha.
 */
package app.richtext

internal suspend fun AlphaAnimationCoroutine(
    animator: FeedState,
    targetAlpha: Float
) {
    animator.animateAlpha(targetAlpha)
}
