package aps.ads

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.ui.unit.dp
import app.adapter.AppTheme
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
}
