/*
 * Builds a UIState update that toggles the entry at index in one list, chosen by kind: 0 tags, 1
 * suggested authors, 2 authors, otherwise suggested tags. For the two suggestion kinds it also
 * recomputes the list-button flag, records the follow or unfollow action from the entry's prior
 * state, and restarts the delayed job that later resets that action to NONE.
 */
package alerts

class ListUpdateMapper(
    private val index: Int,
    private val viewModel: AlertsViewModel,
    private val kind: Int,
) : (UIState) -> UIState {

    /**
     * This secondary constructor takes the view model first; both argument orders build the same
     * mapper.
     */
    constructor(viewModel: AlertsViewModel, index: Int, kind: Int) : this(index, viewModel, kind)

    override fun invoke(it: UIState): UIState {
        when (kind) {
            0 -> {
                return it.copy(tags = viewModel.toggleItemAt(index, it.tags))
            }
            1 -> {
                // The follow state is read before toggling, so an entry that was not followed
                // yields AUTHOR and one that was yields UNFOLLOW_AUTHOR. An index outside the list
                // throws.
                val wasFollowing = it.suggestedAuthors[index].isFollowing
                val newSuggestedAuthors = viewModel.toggleItemAt(index, it.suggestedAuthors)
                // The button shows while at least one suggested author is followed after the
                // toggle.
                val newState = it.copy(
                    suggestedAuthors = newSuggestedAuthors,
                    showListAuthorButton = newSuggestedAuthors.any { suggestion -> suggestion.isFollowing },
                    showListDialog = if (!wasFollowing)
                        FollowAction.AUTHOR
                    else
                        FollowAction.UNFOLLOW_AUTHOR,
                )
                // Cancelling the previous job means a second toggle within five seconds restarts
                // the reset timer instead of letting the earlier reset hide the new dialog.
                viewModel.loadingJob?.cancel()
                viewModel.loadingJob = viewModel.launchInScope(
                    viewModel.dispatcher,
                    DelayedResetAction(viewModel)::invoke,
                )
                return newState
            }
            2 -> {
                return it.copy(authors = viewModel.toggleItemAt(index, it.authors))
            }
            else -> {
                val wasFollowing = it.suggestedTags[index].isFollowing
                val newSuggestedTags = viewModel.toggleItemAt(index, it.suggestedTags)
                val newState = it.copy(
                    suggestedTags = newSuggestedTags,
                    showListTagButton = newSuggestedTags.any { suggestion -> suggestion.isFollowing },
                    showListDialog = if (!wasFollowing)
                        FollowAction.TAG
                    else
                        FollowAction.UNFOLLOW_TAG,
                )
                viewModel.loadingJob?.cancel()
                viewModel.loadingJob = viewModel.launchInScope(
                    viewModel.dispatcher,
                    DelayedResetAction(viewModel)::invoke,
                )
                return newState
            }
        }
    }
}
