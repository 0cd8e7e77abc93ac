package zb

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.screens.RemoteImage
import com.jalrevex.jalrevex.R
import compose.bridge.ComposeCall
import model.PageModel

/**
 * The app's composable that R8 merged under zb.m_2: one suggestions list of AppUiUtils.followSuggestions (authors or
 * tags, model.PageModel). GUESS from the call site and the plain-Compose alerts.AlertsLists: a row an item (image,
 * name, follow switch), a tap on the row hands its type and id to [onClick], the switch hands the item's index and
 * the new state to [onFollow]; while [showListButton], a button under the list hands the list's type to
 * [onListClick] (one handler serves both lists). Nothing for an empty list.
 */
object m_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun m(
        suggestions: List<*>, onFollow: Function2<*, *, *>, onClick: Function2<*, *, *>, showListButton: Boolean,
        onListClick: Function1<*, *>, composer: Composer, changed: Int, defaults: Int
    ) = ComposeCall.call(composer) {
        val items = suggestions.filterIsInstance<PageModel>()
        if (items.isNotEmpty()) {
            Column(Modifier.fillMaxWidth()) {
                items.forEachIndexed { index, item ->
                    Row(
                        Modifier.fillMaxWidth()
                            .clickable { (onClick as (Any?, Any?) -> Any?).invoke(item.contentType, item.id) }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val image = item.image
                        if (!image.isNullOrEmpty()) {
                            RemoteImage(image, Modifier.size(40.dp).clip(CircleShape), ContentScale.Crop)
                        }
                        Text(item.name, Modifier.weight(1f))
                        Switch(checked = item.isSelected, onCheckedChange = { (onFollow as (Any?, Any?) -> Any?).invoke(index, it) })
                    }
                }
                if (showListButton) {
                    TextButton(onClick = { (onListClick as (Any?) -> Any?).invoke(items.first().contentType) }, modifier = Modifier.padding(horizontal = 8.dp)) {
                        Text(stringResource(R.string.go_to_my_list))
                    }
                }
            }
        }
    }
}
