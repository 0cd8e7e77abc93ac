/*
 * Callback with two behaviours picked by kind: kind 0 dismisses the login toast, and any other
 * kind treats its argument as SavedTags and may set isFollowingTag.
 */
package app.notify

import app.callbacks3.SavedTags

class NewsListLambda(
    private val viewModel: NewsListViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                viewModel.dismissLoginToast()
            }
            else -> {
                // Marks the tag as followed when it is among the saved tags.
                val savedTags = p as SavedTags
                // Authors are checked on an author page and tags otherwise; a null list or no
                // matching id leaves the state as it is, and isFollowingTag is never reset to
                // false here.
                val items = if (viewModel._uiState.value.isAuthor) savedTags.authors else savedTags.tags
                if (items != null && items.any { it.id == viewModel.tag }) {
                    while (true) {
                        val uiState = viewModel._uiState
                        val value = uiState.value
                        if (uiState.compareAndSet(value, value.copy(isFollowingTag = true))) break
                    }
                }
            }
        }
    }
}
