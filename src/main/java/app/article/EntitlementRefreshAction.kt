package app.article

import app.content.model2.UserTier as UserLevel

/**
 * Reloads the user's entitlements, updates the landing type, reopens a pending card
 * and rebuilds the page when the user level has changed.
 */
internal class EntitlementRefreshAction(
    private val viewModel: ArticleViewModel,
) {
    suspend operator fun invoke() {
        // Captured before the overwrite below, so the rebuild at the end runs only when the level
        // actually changed.
        val previousLevel = viewModel.pageState.entitlements.userLevel
        viewModel.pageState.entitlements = viewModel.articleRepository.getUserEntitlements()
        // Only levels above SUBSCRIBED_BASIC get "landing_premium"; basic and lower get "landing".
        viewModel.pageState.typeLanding = if (viewModel.pageState.entitlements.userLevel > UserLevel.SUBSCRIBED_BASIC) "landing_premium" else "landing"
        val pending = viewModel.pageState.pendingPage
        if (pending.open && pending.url.isNotEmpty()) {
            // The empty url makes a still-denied retry silent and leaves the card pending.
            val action = CardOpenAction(
                viewModel,
                viewModel.pageState.pendingPage,
                "",
            )
            viewModel.launchAction(viewModel.actionScope) { action() }
        }
        // Items and TTS are rebuilt only on a level change.
        if (previousLevel != viewModel.pageState.entitlements.userLevel) {
            ArticleViewModel.buildItems(viewModel)
            viewModel.ttsManager.refresh()
        }
    }
}
