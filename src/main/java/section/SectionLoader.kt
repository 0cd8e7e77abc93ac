package section

import app.article.ArticleViewModel
import app.content.model2.UserTier

/**
 * The section screen's entitlement check (launched by AppHelpers.sectionScreen through
 * launchWith): the user's entitlements are read again, the landing type follows them
 * ("landing_premium" above SUBSCRIBED_BASIC, else "landing"), and the cover's blocks are rebuilt
 * only when the user level changed. [continuation] is unused (the compiled lambda's slot).
 */
class SectionLoader(
    private val viewModel: ArticleViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend () -> Unit {

    override suspend fun invoke() {
        val state = viewModel.pageState
        val previousLevel = state.entitlements.userLevel
        state.entitlements = viewModel.sharedHandler.getUserEntitlements()
        state.typeLanding = if (state.entitlements.userLevel > UserTier.SUBSCRIBED_BASIC) "landing_premium" else "landing"
        if (previousLevel != state.entitlements.userLevel) {
            viewModel.buildItems()
        }
    }
}
