/*
 * Applies a saved authors and tags result to the alerts state. When both lists are null or empty,
 * the state is left unchanged and the next step is SUGGESTIONS. Otherwise both lists are mapped to
 * page models and written in with a compare-and-set loop, and the next step is USER_TAGS. In both
 * cases a load is then launched with the two empty-list flags and the chosen step.
 */
package alerts

import mappers.DetailScreens
import app.callbacks3.SavedTags

class SearchResultMapper(
    private val viewModel: AlertsViewModel,
    private val useOverride: Boolean,
    private val overrideValue: Boolean,
) : (SavedTags) -> Unit {
    override fun invoke(result: SavedTags) {
        val rawAuthors = result.authors
        val rawTags = result.tags
        val flow = viewModel.uiState

        // Atomic read-modify-write on the state flow, retried until no other update came in between.
        val nextState = if (rawAuthors.isNullOrEmpty() && rawTags.isNullOrEmpty()) {
            OnboardingStep.SUGGESTIONS
        } else {
            while (true) {
                val old = flow.value
                // With useOverride set, isAuthor is replaced by overrideValue; otherwise the
                // current value is kept.
                val newIsAuthor = if (useOverride) overrideValue else old.isAuthor

                // The mapping is redone on each retry of the loop, and a null list becomes empty.
                val newAuthors = (rawAuthors ?: emptyList()).map { raw ->
                    DetailScreens.toPageModel(raw, true)
                }
                val newTags = (rawTags ?: emptyList()).map { raw ->
                    DetailScreens.toPageModel(raw, true)
                }

                // The step changes only when authors are present. With tags alone the old step is
                // kept, although nextState still becomes USER_TAGS.
                val candidate = old.copy(
                    authors = newAuthors,
                    tags = newTags,
                    state = if (rawAuthors.isNullOrEmpty()) old.state else OnboardingStep.USER_TAGS,
                    isAuthor = newIsAuthor,
                )
                if (flow.compareAndSet(old, candidate)) {
                    break
                }
            }
            OnboardingStep.USER_TAGS
        }

        // This launch runs in both branches, after the state has been written.
        viewModel.launchInScope(
            viewModel.dispatcher,
            AlertsLoadLambda(
                viewModel,
                rawAuthors.isNullOrEmpty(),
                rawTags.isNullOrEmpty(),
                nextState,
            ),
        )
    }
}
