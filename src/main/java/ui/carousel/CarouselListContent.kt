/*
 * Builds the rows of a search-results lazy list: an instance is passed where a LazyListScope
 * builder is expected, and invoking it emits one item per entry of items. Every item draws an
 * ArticleCard. The first item also carries a header made of the result count, a divider, and two
 * horizontal carousels for authors and tags. The carousels' scroll states come from the caller, so
 * their positions outlive recompositions of these rows. When the last index composes, onEndReached
 * is called so the caller can load more.
 */
package ui.carousel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.jalrevex.jalrevex.R
import app.screens.getFormattedString
import app.screens.getStringResource
import app.ui.subscription.renderSmallDivider
import swipe.SwipeLambda
import app.adapter.appPalette
import app.adapter.appTypography
import app.ui.model.ListCardItem
import dimens.Dimens
import app.ads5.ArticleCard
import app.search.showResults
import app.alerts.ui.DispatchLambda
import app.search2.SearchTagViewEntity

class CarouselListContent(
    private val items: List<ListCardItem>,
    private val resultCount: Int,
    private val authors: List<SearchTagViewEntity>,
    private val authorsState: LazyListState,
    private val onCarouselClick: (String) -> Unit,
    private val onFilterSelected: (String, String) -> Unit,
    private val tags: List<SearchTagViewEntity>,
    private val tagsState: LazyListState,
    private val onTagClick: (ListCardItem) -> Unit,
    private val onRemoveTag: (ListCardItem) -> Unit,
    private val onEndReached: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The header lives inside the index-0 item, not in separate items, so it scrolls away with
        // the first card. With an empty items list there is no header and no carousels, and
        // onEndReached never fires.
        lazyListScope.itemsIndexed(items, key = DispatchLambda(3)) { index, item ->
            if (index == 0) {
                // resultCount is its own parameter, not items.size, so the header can show a total
                // (say 120) while fewer rows are loaded.
                val numberResults = getFormattedString(R.string.number_results, strArr = arrayOf<Any>(resultCount))
                val titleStyle = appTypography().sectionTitle
                val palette = appPalette()
                val modifier = Modifier.padding(horizontal = Dimens.horizontalMargin)
                val spacing = Dimens.smallSpacing
                Text(
                    text = numberResults,
                    modifier = modifier.padding(bottom = spacing),
                    color = palette.primaryText,
                    style = titleStyle
                )
                renderSmallDivider(
                    Modifier.padding(
                        horizontal = Dimens.horizontalMargin,
                        vertical = spacing
                    )
                )
                showResults(
                    items = authors,
                    objectScroll = authorsState,
                    title = getStringResource(R.string.authors_carousel),
                    onItemClick = remember(onCarouselClick) { CarouselClickAction(onCarouselClick, 0) },
                    onFilterSelected = { onFilterSelected("author", it) })
                showResults(
                    items = tags,
                    objectScroll = tagsState,
                    title = getStringResource(R.string.tags_carousel),
                    onItemClick = remember(onCarouselClick) { CarouselClickAction(onCarouselClick, 1) },
                    onFilterSelected = { onFilterSelected("tag", it) })
            }
            ArticleCard(
                item = item,
                onCardClick = onTagClick,
                onRemove = remember(onRemoveTag, item) { SwipeLambda(onRemoveTag, item, 1) })
            // The last item is being shown
            if (index == items.size - 1) {
                // This runs during composition, so it can fire again whenever the last row
                // recomposes or comes back on screen. The caller must tolerate repeated calls.
                onEndReached()
            }
        }
    }
}
