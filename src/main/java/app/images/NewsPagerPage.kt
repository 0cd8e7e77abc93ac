/*
 * Renders one pager page by looking up its preview and passing it to the shared article screen,
 * together with page-position flags and two callbacks. The pager calls invoke once per visible
 * page index, and all pages share the same pages list, pager state and preload state.
 */
package app.images

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.news.ui.UiHelpers
import app.pager.PageEventHandler
import article.model.NewsPreview

class NewsPagerPage(
    val pages: List<NewsPreview>,
    val pagerState: PagerState,
    val initialPage: Int,
    val from: String,
    val imageUrl: String,
    val preload: MutableState<Any?>,
    val onLoadMore: PageEventHandler
) {
    @Composable
    operator fun invoke(pageScope: PagerScope, pageIndex: Int) {
        // pageIndex must be below pages.size, or this throws IndexOutOfBoundsException, because
        // pageCount below is read from pagerState and not from pages.
        val page = pages[pageIndex]
        UiHelpers.NewsArticleScreen(
            page = page,
            index = pageIndex,
            pageCount = pagerState.pageCount,
            isFirstPage = pageIndex == initialPage,
            from = from,
            imageUrl = imageUrl,
            preload = remember { { preload.value = it } },
            onLoadMore = remember(pageIndex) {
                ArgsSupplier(onLoadMore, pageIndex, 0)
            }
        )
    }
}
