/*
 * Decides whether the sticky ad should show for an origin screen and publishes that decision to
 * the view model's adFlow. It records the origin and user level first, then reads timing data from
 * the manager and swaps in a new StickyFlagState.
 */
package app.ads.sticky

import app.ads.ScreenType
import java.time.Instant
import kotlin.NoWhenBranchMatchedException

class ResolveStickyAdsLambda(
    private val viewModel2: StickyAdsViewModel,
    private val origin2: ScreenType
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel2.currentOrigin = origin2
        viewModel2.loginStatus = viewModel2.sessionStore.fetchEntitlements().userLevel
        // Repeats until the new state replaces the one read at the start of the pass.
        do {
            val flow = viewModel2.adFlow
            val splashOrigin = flow.value
            val hasSticky = viewModel2.contentGateway.hasStickyAccess()
            val stickyAdsManager = viewModel2.stickyAdsManager
            // Branches on the ordinal, so the order of ScreenType constants decides which rule
            // applies; any ordinal above 2 throws.
            when (origin2.ordinal) {
                0 -> {
                    val delta = Instant.now().epochSecond - stickyAdsManager.expressTimestamp
                    // For example, a timestamp 100 seconds old against a delay of 60 gives 100 >
                    // 60, so the ad shows.
                    val shouldShow = delta > stickyAdsManager.freqAd.value.stickyExpresDelay
                    stickyAdsManager.previousOrigin = origin2
                    // If adFlow no longer holds the state read above, the swap fails and the pass
                    // runs again with fresh values.
                    if (flow.compareAndSet(splashOrigin, StickyFlagState(shouldShow))) return
                }

                1 -> {
                    // Users without sticky access always see the ad; others see it only once the
                    // subscriber delay has passed.
                    val show = !hasSticky || Instant.now().epochSecond - stickyAdsManager.subscribersTimestamp > stickyAdsManager.freqAd.value.stickySuscribersDelay
                    stickyAdsManager.previousOrigin = origin2
                    if (flow.compareAndSet(splashOrigin, StickyFlagState(show))) return
                }

                2 -> {
                    val show = !hasSticky || Instant.now().epochSecond - stickyAdsManager.subscribersTimestamp > stickyAdsManager.freqAd.value.stickySuscribersDelay
                    stickyAdsManager.previousOrigin = origin2
                    if (flow.compareAndSet(splashOrigin, StickyFlagState(show))) return
                }

                else -> throw NoWhenBranchMatchedException()
            }
        } while (true)
    }
}
