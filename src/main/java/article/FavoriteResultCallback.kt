package article

import app.detail.ArticleDetailViewModel
import kotlinx.coroutines.flow.update

/**
 * The end of the article's save toggle (ActionDispatcher 3): [wasSelected] is the saved state the
 * toggle started from; when the store reports success the detail shows the opposite state, and a
 * failure leaves it as it was.
 */
class FavoriteResultCallback(
    private val wasSelected: Boolean,
    private val viewModel: ArticleDetailViewModel
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            viewModel.uiState.update { it.copy(isFavSelected = !wasSelected) }
        }
    }
}
