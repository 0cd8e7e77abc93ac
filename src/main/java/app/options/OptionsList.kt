package app.options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.content.model2.ContentType
import app.screens.RemoteImage
import com.jalrevex.jalrevex.R
import model.PageModel

/**
 * The suggested authors or tags (ContentLambda kind 3): one row an item with its image and name;
 * a tap on the row opens the item ([onItemClick] with its type and id), its follow button follows
 * it ([onFollow] with its type and its index in [items]).
 */
@Composable
fun OptionsList(
    items: List<*>,
    onFollow: (ContentType, Int) -> Unit,
    onItemClick: (ContentType, String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        items.forEachIndexed { index, entry ->
            val item = entry as PageModel
            Row(
                Modifier.fillMaxWidth()
                    .clickable { onItemClick(item.contentType, item.id) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val image = item.image
                if (!image.isNullOrEmpty()) {
                    RemoteImage(image, Modifier.size(40.dp).clip(CircleShape), ContentScale.Crop)
                }
                Text(item.name, Modifier.weight(1f))
                OutlinedButton(onClick = { onFollow(item.contentType, index) }) {
                    Text(stringResource(if (item.isSelected) R.string.following else R.string.follow_tag))
                }
            }
        }
    }
}
