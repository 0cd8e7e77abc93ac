package app.article

import android.net.Uri
import app.content.model2.AccessLevel as AccessStatus
import kotlinx.coroutines.flow.update
import utils.openUrl

/**
 * Checks the access to a card: when the user can read it, its page is opened in app
 * output mode; otherwise the access result is published and the card is kept pending.
 */
internal class CardOpenAction(
    private val viewModel: ArticleViewModel,
    private val gameCard: GameCard,
    private val url: String,
) {
    suspend operator fun invoke() {
        val access = viewModel.accessChecker.L(gameCard.accessContext, url)
        if (access.status == AccessStatus.CAN_READ) {
            // Any existing query is dropped: "…/game?x=1" becomes "…/game?outputType=app".
            val pageUrl = Uri.parse(gameCard.url).buildUpon().clearQuery()
                .appendQueryParameter("outputType", "app").build().toString()
            viewModel.navigationManager.openUrl(
                pageUrl,
                gameCard.pageTitle,
            )
            // Cleared after opening, so an entitlement refresh won't reopen this card.
            viewModel.pageState.pendingPage = GameCard()
        } else {
            // A blank url makes a denial silent and leaves pendingPage untouched.
            if (!url.isBlank()) {
                viewModel.mutableState.update { state -> state.copy(blockConfig = access) }
                viewModel.pageState.pendingPage = gameCard
            }
        }
    }
}
