package app.detail.actions

import app.detail.ArticleDetailViewModel
import article.model.NewsPreview

/**
 * The article detail's bottom dialog dismissal (ContentLambda kind 1, the only kind the code
 * builds is 5): the article goes back to the [preview] it was opened from
 * (ArticleDetailViewModel.restoreBackup). GUESS: what the dismissal does.
 */
class DetailAction(
    val kind: Int,
    val viewModel: ArticleDetailViewModel,
    val preview: NewsPreview
) : () -> Unit {
    override fun invoke() {
        viewModel.restoreBackup(preview)
    }
}
