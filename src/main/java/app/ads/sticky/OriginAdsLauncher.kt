/*
 * Starts sticky-ad resolution for one origin on the view model's dispatcher through launchInScope;
 * the scope passed to invoke goes unused.
 */
package app.ads.sticky

import app.ads.ScreenType
import kotlinx.coroutines.CoroutineScope

class OriginAdsLauncher(
    private val viewModel: StickyAdsViewModel,
    private val origin: ScreenType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.launchInScope(
            viewModel.dispatcher,
            ResolveStickyAdsLambda(viewModel, origin)
        )
    }
}
