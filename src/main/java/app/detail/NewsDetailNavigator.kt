/*
 * Builds navigation routes by filling placeholders in fixed path templates, then passes them with
 * bundled arguments to the view model's navigation manager. Author and comment screens use no
 * transition type and the value 6; the photo screen uses a fade and the value 2.
 */
package app.detail

import android.content.Context
import app.animation.TransitionType
import app.content.Comments
import app.content.id
import app.content.title
import app.content.url
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.screens.NewsComposables
import app.text.StringUtils2 as StringReplacer
import androidx.core.os.bundleOf

class NewsDetailNavigator(
    val viewModel: NewsDetailViewModel,
    val context: Context
) {
    /**
     * For authorId "42" the route becomes "/alerts/author/42"; the id is inserted without
     * encoding.
     */
    fun navigateToAuthor(authorId: String) {
        val route = StringReplacer.replace(
            StringReplacer.replace(
                "/alerts/{type}/{tag}",
                "{type}",
                "author"
            ), "{tag}", authorId
        )
        AppUiUtils.navigateWithTransition(
            null,
            NavCommand(route, bundleOf()),
            viewModel.navigationManager,
            6
        )
    }

    fun navigateToComment(comment: Comments) {
        // The comment url is encoded before insertion, while comment.id goes in as it stands. The
        // title travels in the bundle.
        val route = StringReplacer.replace(
            StringReplacer.replace(
                "/news/{uri}/comments/{id}",
                "{uri}",
                NewsComposables.urlEncode(comment.url)
            ), "{id}", comment.id
        )
        AppUiUtils.navigateWithTransition(
            null,
            NavCommand(route, bundleOf(Pair("title", comment.title))),
            viewModel.navigationManager,
            6
        )
    }

    fun navigateToPhoto(photoUrl: String, desc: String, authorName: String) {
        val articleUrl = this.viewModel.articleParams.url
        // The title comes from the current UI state, so the photo screen gets the title as it was
        // at the moment of the click.
        val detail = this.viewModel.uiStateHolder.value as DetailUiState
        val route = StringReplacer.replace(
            StringReplacer.replace(
                "/news/{uri}/photo/{id}",
                "{uri}",
                NewsComposables.urlEncode(articleUrl)
            ), "{id}", NewsComposables.urlEncode(photoUrl)
        )
        val args = arrayOf(
            Pair("title", detail.title),
            Pair("desc", desc),
            Pair("author", authorName),
            // The article's photos in order, for the viewer to page between them.
            Pair("photos", ArrayList(detail.newsDetail.photoUrls()))
        )
        AppUiUtils.navigateWithTransition(
            TransitionType.Fade,
            NavCommand(route, bundleOf(*args)),
            viewModel.navigationManager,
            2
        )
    }
}
