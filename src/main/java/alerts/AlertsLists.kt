package alerts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.content.model2.ContentType
import app.news.ui.AppUiUtils
import app.screens.RemoteImage
import app.ui4.UiUtils
import com.jalrevex.jalrevex.R
import model.PageModel

/**
 * The alerts screen's suggestions (FadingAlertContent kind 0): the suggested authors and tags, each
 * with a switch; switching one runs [onAuthorToggled]/[onTagToggled] with its index and true (the
 * view model takes a suggestion from the suggested list). Under each list, while the state asks
 * for it, a button to the followed authors ([onShowAuthors]) or tags ([onShowTags]).
 */
@Composable
fun AppUiUtils.Companion.SuggestionsList(
    suggestedAuthors: List<PageModel>,
    suggestedTags: List<PageModel>,
    showListAuthorButton: Boolean,
    showListTagButton: Boolean,
    onAuthorToggled: (Any?, Any?) -> Unit,
    onTagToggled: (Any?, Any?) -> Unit,
    onShowAuthors: () -> Unit,
    onShowTags: () -> Unit,
) {
    LazyColumn(Modifier.fillMaxSize()) {
        alertsSection(R.string.search_authors, suggestedAuthors, null) { index, _ -> onAuthorToggled(index, true) }
        if (showListAuthorButton) {
            item { ListButton(R.string.alerts_my_authors, onShowAuthors) }
        }
        alertsSection(R.string.search_tags, suggestedTags, null) { index, _ -> onTagToggled(index, true) }
        if (showListTagButton) {
            item { ListButton(R.string.alerts_my_tags, onShowTags) }
        }
    }
}

/**
 * The followed lists (FadingAlertContent kind 1): tabs for the authors ([onAuthorsTab]) and the
 * tags ([onTagsTab]; [showTags] selects it), the followed items of the tab with their switches
 * ([onToggle] with the type, index and false: the view model takes it from the followed list) and
 * a tap that opens the item ([onItemClick] with type and id), then the suggestions of the same kind
 * with a follow button ([onFollow] with the type, id and the new follow state).
 */
@Composable
fun UiUtils.FollowingList(
    authors: List<PageModel>,
    tags: List<PageModel>,
    suggestedAuthors: List<PageModel>,
    suggestedTags: List<PageModel>,
    onToggle: (ContentType, Any?, Any?) -> Unit,
    onItemClick: (Any?, Any?) -> Unit,
    onFollow: (ContentType, Any?, Any?) -> Unit,
    onAuthorsTab: () -> Unit,
    onTagsTab: () -> Unit,
    showTags: Boolean,
) {
    val type = if (showTags) ContentType.TAG else ContentType.AUTHOR
    val followed = if (showTags) tags else authors
    val suggested = if (showTags) suggestedTags else suggestedAuthors
    androidx.compose.foundation.layout.Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = if (showTags) 1 else 0) {
            Tab(selected = !showTags, onClick = onAuthorsTab, text = { Text(stringResource(R.string.search_authors)) })
            Tab(selected = showTags, onClick = onTagsTab, text = { Text(stringResource(R.string.search_tags)) })
        }
        LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
            alertsSection(R.string.following, followed, { item -> onItemClick(type, item.id) }) { index, _ -> onToggle(type, index, false) }
            if (suggested.isNotEmpty()) {
                item {
                    Text(
                        stringResource(R.string.follow_authortag_suggestion),
                        Modifier.padding(16.dp),
                        fontWeight = FontWeight.Bold,
                    )
                }
                itemsIndexed(suggested) { _, item ->
                    AlertRow(item, null) {
                        OutlinedButton(onClick = { onFollow(type, item.id, !item.isSelected) }) {
                            Text(stringResource(if (item.isSelected) R.string.following else R.string.follow_tag))
                        }
                    }
                }
            }
        }
    }
}

/** A titled list of [items], each a row with a switch showing isSelected; [onChecked] gets the index and new value. */
private fun LazyListScope.alertsSection(
    title: Int,
    items: List<PageModel>,
    onClick: ((PageModel) -> Unit)?,
    onChecked: (Int, Boolean) -> Unit,
) {
    if (items.isEmpty()) return
    item { Text(stringResource(title), Modifier.padding(16.dp), fontWeight = FontWeight.Bold) }
    itemsIndexed(items) { index, item ->
        AlertRow(item, onClick) {
            Switch(checked = item.isSelected, onCheckedChange = { onChecked(index, it) })
        }
    }
}

/** One author or tag: its image (when it has one) and name, with [action] at the end. */
@Composable
private fun AlertRow(item: PageModel, onClick: ((PageModel) -> Unit)?, action: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable { onClick(item) } else Modifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val image = item.image
        if (!image.isNullOrEmpty()) {
            RemoteImage(image, Modifier.size(40.dp).clip(CircleShape), ContentScale.Crop)
        }
        Text(item.name, Modifier.weight(1f))
        action()
    }
}

/** A text button under a suggestions list. */
@Composable
private fun ListButton(label: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.padding(horizontal = 8.dp)) {
        Text(stringResource(label))
    }
}
