package articlebody

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.news.ui.AppUiUtils
import articles.NewsList

/**
 * The rows of AppUiUtils.newsList: the list's title (AppUiUtils.sectionTitle), which hands the
 * list's section to [onSectionClick], then one AppUiUtils.newsItem a card, which hands its url to
 * [onItemSelect] and a card with a looped video to [onVideoPlay].
 */
@Suppress("UNCHECKED_CAST")
class NewsListContent(
    private val news: NewsList,
    private val onVideoPlay: Function1<*, *>,
    private val onItemSelect: Function1<*, *>,
    private val onSectionClick: Function1<*, *>
) : (Any?) -> Unit {

    override fun invoke(scope: Any?) {
        val list = scope as LazyListScope
        val title = news.title
        if (!title.isNullOrEmpty()) {
            list.item(key = "title") {
                Box(Modifier.clickable { (onSectionClick as (Any?) -> Any?).invoke(news.section) }) {
                    AppUiUtils.sectionTitle(title, currentComposer, 0)
                }
            }
        }
        val items = news.items
        list.items(items.size) { index ->
            AppUiUtils.newsItem(items[index], Modifier, onItemSelect, onVideoPlay, currentComposer, 0)
        }
    }
}
