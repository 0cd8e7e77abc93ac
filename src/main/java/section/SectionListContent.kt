package section

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.article.ArticleViewModel
import app.article.NewsCoverActions
import content.ArticleItem
import dimens.Dimens
import tracking.ImpressionTracker

/**
 * The rows of a section list (AppHelpers.sectionList): one row an article entry, its title
 * (bold when its link is among [trackedIds]) opening the article through the cover's actions;
 * other entries draw nothing. [tracker] and [itemStates] are the list's impression tracker and
 * per-item states (GUESS: the rows read neither; the list itself reports the impressions).
 */
class SectionListContent(
    private val items: List<*>,
    private val viewModel: ArticleViewModel,
    private val context: Context,
    @Suppress("unused") private val tracker: ImpressionTracker,
    private val trackedIds: Set<*>,
    @Suppress("unused") private val itemStates: MutableState<Any?>
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val articles = items.filterIsInstance<ArticleItem>()
        scope.items(articles.size, key = { index -> articles[index].link ?: index }) { index ->
            val article = articles[index]
            val link = article.link
            Text(
                text = article.title.orEmpty(),
                fontWeight = if (link in trackedIds) FontWeight.Bold else null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = link != null) { NewsCoverActions(viewModel, context).openItem(link!!, false) }
                    .padding(vertical = Dimens.smallSpacing)
            )
        }
    }
}
