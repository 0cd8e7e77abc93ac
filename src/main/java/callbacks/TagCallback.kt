package callbacks

import alerts.AlertsViewModel
import alerts.OnboardingStep
import alerts.UIState
import app.express.model.ExpressNews
import belromex.TagSuggestions
import app.express2.ExpressDetailViewModel
import app.home.cards.DetailCard
import app.content.model2.ContentType
import kotlinx.coroutines.flow.update
import model.PageModel
import trending.TrendingState

/**
 * One-argument callbacks R8 merged under this name; [kind] picks the body.
 * - 26 (AlertsViewModel, state change): the (un)follow of an alert finished; when the store
 *   reported success the view model's state gets the change, otherwise it stays as it was.
 * - 27 (AlertsViewModel, next step): the trending authors arrived; they become the suggested
 *   authors and the screen moves to the step the saved tags decided. The walk's second report,
 *   the tags of its stories' articles (belromex.TagSuggestions), become the suggested tags.
 * - 21 (ExpressNews, ExpressDetailViewModel): the read-later toggle of an express card finished
 *   (ActionDispatcher 0); on success the card's news carries the new saved state.
 */
class TagCallback(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            26 -> {
                if (result as Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    (first as AlertsViewModel).uiState.update(second as (UIState) -> UIState)
                }
            }
            27 -> {
                if (result is TagSuggestions) {
                    (first as AlertsViewModel).uiState.update { state ->
                        val followed = state.tags.map { it.id }.toSet()
                        state.copy(
                            suggestedTags = result.tags.map { tag ->
                                PageModel(
                                    id = tag.id,
                                    idNotification = tag.notificationId,
                                    name = tag.name,
                                    site = tag.host,
                                    url = tag.url,
                                    contentType = ContentType.TAG,
                                    isSelected = tag.isFollowed || tag.id in followed,
                                )
                            },
                        )
                    }
                    return
                }
                val trending = result as TrendingState
                val step = second as OnboardingStep
                (first as AlertsViewModel).uiState.update { state ->
                    // An author already followed shows as selected among the suggestions.
                    val followed = state.authors.map { it.id }.toSet()
                    state.copy(
                        suggestedAuthors = trending.authors.map { author ->
                            PageModel(
                                id = author.id,
                                idNotification = author.id,
                                name = author.name,
                                site = author.site,
                                url = author.url,
                                contentType = ContentType.AUTHOR,
                                image = author.image,
                                isSelected = author.isFollowing || author.id in followed,
                            )
                        },
                        state = step,
                    )
                }
            }
            21 -> {
                if (result as Boolean) {
                    val news = first as ExpressNews
                    val saved = !news.isInReadLater
                    (second as ExpressDetailViewModel).uiState.update { state ->
                        state.copy(
                            isReadLater = saved,
                            content = state.content.map { card ->
                                if (card is DetailCard && card.news == news) DetailCard(news.copy(isInReadLater = saved)) else card
                            }
                        )
                    }
                }
            }
            else -> throw IllegalStateException("TagCallback kind $kind")
        }
    }
}
