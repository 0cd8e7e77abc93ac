package app.transform

import app.content.model2.ContentStatus
import app.detail.ArticleDetailViewModel

/**
 * The detail view model's suspend callbacks merged into one class, told apart by [kind]. Kind 2
 * is the text-to-speech tracker's access check: the article's own access (the view model's
 * checkUserAccess, which raises the access dialog when it is refused).
 */
class OnCommentsLoadedHandler(val kind: Int, val viewModel: ArticleDetailViewModel) :
    suspend (String, ContentStatus) -> Boolean {
    override suspend fun invoke(contentId: String, restriction: ContentStatus): Boolean =
        viewModel.checkUserAccess()
}
