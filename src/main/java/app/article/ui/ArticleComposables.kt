/*
 * Builds the article and tag UI in Compose, and turns a network head/tail response into a pair of
 * page summaries. TagsRow lays tags out in a horizontally scrolling lazy row and draws each one
 * through ArticleItem, passing its click and missing-image callbacks on unchanged. ArticleScreen
 * gets a NotificationsViewModel through Hilt, hands its collected state to the scaffold content
 * and attaches a click action to the resume event. ArticleItem shows an optional author image, the
 * tag name and a singular or plural count.
 */
package app.article.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import app.adapter.AppTheme
import app.express.model.ExpressHead
import app.express.model.ExpressTail
import app.notifications2.NotificationsClickAction
import app.notifications2.NotificationsViewModel
import app.screens.AsyncImageContent as AsyncImageWithDefaults
import app.screens.getFormattedString
import app.search2.SearchTagViewEntity
import app.catalog.flow.ComposableSlotLambda
import app.ui.common2.OnLifecycleEvent
import app.ui.compose.ContentLambda
import app.ui6.safeClickable
import com.jalrevex.jalrevex.R
import com.jalrevex.express.data.network.entities.response.ExpressHeadTailResponse
import dimens.Dimens
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.lazy.LazyRow

@Composable
fun TagsRow(
    tagsList: List<SearchTagViewEntity>,
    goToTag: (tag: SearchTagViewEntity) -> Unit,
    getImage: (authorTag: SearchTagViewEntity) -> Unit ,
) {
    // The state is remembered so the row keeps its scroll offset across recompositions of TagsRow.
    val scrollState = rememberLazyListState()
    // Only visible items are composed. The content padding pads the ends of the scrolled content
    // rather than clipping it.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = scrollState,
        contentPadding = PaddingValues(
            start = Dimens.horizontalMargin,
            end = Dimens.horizontalMargin,
            top = 0.dp,
            bottom = Dimens.itemSpacing
        ),
        content = {
            items(tagsList) { tag ->
                ArticleItem(tag, goToTag, getImage)
            }
        }
    )
}
@Composable
fun ArticleScreen() {
    // The view model is scoped to the nearest ViewModelStoreOwner, so recompositions in that scope
    // get the same instance.
    val viewModel = hiltViewModel<NotificationsViewModel>()
    // The State object itself is passed on rather than its value, so the actual reading happens
    // inside ContentLambda.
    val uiState = viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    viewModel.refreshCheckNotification()
    // Registers a NotificationsClickAction built for index 0 as the handler for the ON_RESUME
    // lifecycle event.
    OnLifecycleEvent(
        Lifecycle.Event.ON_RESUME,
        null,
        onEvent = NotificationsClickAction(
                viewModel = viewModel,
                index = 0
            )
    )
    // The top bar gets this screen's coroutine scope and view model. The content lambda is called
    // directly with the scaffold's inner padding and the current composer.
    Scaffold(
        topBar = {
            ComposableSlotLambda(
                scope = scope,
                viewModel = viewModel
            )
        },
        content = { padding ->
            // The notifications list in the scaffold's padding (ContentLambda's last kind).
            ContentLambda(
                viewModel,
                uiState,
                context,
                8
            ).invoke(padding, currentComposer, 0)
        }
    )
}
@Composable
fun ArticleItem(
    item: SearchTagViewEntity,
    onClick: (SearchTagViewEntity) -> Unit,
    onMissingImage: (SearchTagViewEntity) -> Unit
) {
    // The whole row is the click target and passes this item back, so a tap on the image, name or
    // count selects it.
    Row(
        modifier = Modifier
            .safeClickable(
                onClick = {
                    onClick(item)
                }
            )
            .padding(top = Dimens.itemSpacing, bottom = Dimens.textSpacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is an exact, case-sensitive match: only tags typed "author" get an image, and all
        // other tags start with the text column.
        if (item.type == "author") {
            // The image is drawn at a fixed size even while photoUrl is null, so the text does not
            // shift once a URL is known.
            AsyncImageWithDefaults(
                url = item.photoUrl ?: "",
                modifier = Modifier.padding(end=Dimens.itemSpacing).size(Dimens.authorImageSize),
            )
            // Ask for the author's image when none is known yet
            if (item.photoUrl == null) {
                onMissingImage(item)
            }
        }
        // weight(1f) gives the column all the width left after the optional image, so long names
        // wrap instead of pushing past the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.textSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.displayName,
                color = AppTheme.colors.bgNeutral100,
                style = AppTheme.typography.itemTitle,
            )
            // The singular string is used only for exactly 1: numberElements 1 picks
            // article_singular, while 0, 2 or 37 pick article_plural. The count is passed as the
            // only format argument.
            val counterText =
                if (item.numberElements==1) getFormattedString(
                    R.string.article_singular,
                    arrayOf<Any>(item.numberElements)
                )
                else
                    getFormattedString(R.string.article_plural, arrayOf<Any>(item.numberElements))
            // The caption sits under the name, with extra end padding so it stops short of the
            // row's right edge.
            Text(
                text = counterText,
                modifier = Modifier
                    .padding(top = Dimens.textSpacing, end = Dimens.counterEndPadding),
                color = AppTheme.colors.bgNeutral100,
                style = AppTheme.typography.itemCaption,
            )

        }
    }
}
// Returns memoizing suppliers as they are; wraps anything else, serializable ones in a serializable wrapper
val Supplier<Any?>?.wrap: Supplier<Any?>
get() =
        // Guava's Suppliers.memoize: memoizing suppliers are returned unchanged, so they never
        // get wrapped twice; a null receiver is refused.
        Suppliers.memoize(checkNotNull(this))
/**
 * The head takes its title and subtitle from firstPage and the tail takes them from lastPage.
 * Every other constructor argument is a fixed constant, not read from the response.
 */
fun ExpressHeadTailResponse.toPageSummaries(): Pair<ExpressHead, ExpressTail>
{
    return Pair(
        ExpressHead(
            "",
            title= firstPage.title,
            subTitle = firstPage.subtitle,
            0,
            0,
            null,
        ),
        ExpressTail(
            title= lastPage.title,
            subTitle = lastPage.subtitle,
            null,
        )
    )
}
