package aps.ads

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.adapter.AppTheme
import com.jalrevex.jalrevex.R
import model.PageModel

/** Shared composables of the followable lists (alerts pages, the news list's follow header). */
object CommonUtils {

    /**
     * One followable author or tag: its name and a mark saying whether it is followed (a check when
     * [isFollowing], a plus otherwise). A click calls [onClick], a long click [onLongClick]; the
     * callers decide what each does (open the page, follow or unfollow it).
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun FollowableItem(
        pageModel: PageModel,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
        isFollowing: Boolean = pageModel.isFollowing,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(onClick = onClick, onLongClick = onLongClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = pageModel.name,
                style = AppTheme.typography.title,
                color = AppTheme.colors.textPrimary,
                modifier = Modifier.weight(1f),
            )
            Icon(
                imageVector = if (isFollowing) Icons.Filled.Check else Icons.Filled.Add,
                contentDescription = null,
                tint = AppTheme.colors.accent,
            )
        }
    }

    /** How many suggestions a collapsed section shows. GUESS: no count in the sources. */
    const val COLLAPSED_SUGGESTIONS = 3

    /**
     * One list of follow suggestions (authors or tags, [PageModel]s), as the search's empty screen
     * shows them (AppUiUtils.followSuggestions, whose restart lambda is app.newsfeed.ActionLambda 0):
     * one [FollowableItem] a suggestion; a click runs [onClick] with the page and its index, a long
     * click [onFollow] with the page and its new follow state. A section that is not [expanded]
     * shows the first [COLLAPSED_SUGGESTIONS], then a "see all" row that runs [onListClick] with the
     * whole list. GUESS: the argument roles follow LazyItemContent's followable pages.
     */
    @JvmStatic
    @Composable
    fun SuggestionsSection(
        suggestions: List<*>,
        onFollow: Function2<*, *, *>,
        onClick: Function2<*, *, *>,
        expanded: Boolean = false,
        onListClick: Function1<*, *>,
    ) {
        @Suppress("UNCHECKED_CAST")
        val follow = onFollow as (Any?, Any?) -> Any?
        @Suppress("UNCHECKED_CAST")
        val open = onClick as (Any?, Any?) -> Any?
        @Suppress("UNCHECKED_CAST")
        val showAll = onListClick as (Any?) -> Any?
        val shown = if (expanded) suggestions else suggestions.take(COLLAPSED_SUGGESTIONS)
        Column(Modifier.fillMaxWidth()) {
            shown.forEachIndexed { index, item ->
                val page = item as PageModel
                FollowableItem(
                    pageModel = page,
                    onClick = { open(page, index) },
                    onLongClick = { follow(page, !page.isFollowing) },
                )
            }
            if (!expanded && suggestions.size > shown.size) {
                Text(
                    text = stringResource(R.string.suggestions_see_all),
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.accent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showAll(suggestions) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                )
            }
        }
    }
}
