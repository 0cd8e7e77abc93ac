package callbacks

import alerts.AlertsViewModel
import alerts.OnboardingStep
import alerts.UIState
import app.content.model2.ContentType
import kotlinx.coroutines.flow.update
import model.PageModel
import trending.TrendingState

/**
 * One-argument callbacks R8 merged under this name; [kind] picks the body.
 * - 26 (AlertsViewModel, state change): the (un)follow of an alert finished; when the store
 *   reported success the view model's state gets the change, otherwise it stays as it was.
 * - 27 (AlertsViewModel, next step): the trending authors arrived; they become the suggested
 *   authors and the screen moves to the step the saved tags decided.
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
            else -> throw IllegalStateException("TagCallback kind $kind")
        }
    }
}
