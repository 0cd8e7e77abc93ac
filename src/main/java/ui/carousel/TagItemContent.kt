/*
 * Draws one row of a titled tag list and is called once per index from a LazyItemScope. The row
 * shows the tag's name with its element count. The title appears only above index 0, and index 9
 * gets a "view more" link when count exceeds ten. index must be valid for items, or the lookup
 * throws.
 */
package ui.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.jalrevex.jalrevex.R
import app.screens.getFormattedString
import app.compose.ActionLambda
import app.adapter.appPalette
import app.adapter.appTypography
import app.search.showSectionTitle
import app.ui6.safeClickable
import app.search2.SearchTagViewEntity

class TagItemContent(
    private val items: List<SearchTagViewEntity>,
    private val title: String,
    private val onItemClick: (SearchTagViewEntity) -> Unit,
    private val count: Int,
    private val onViewMore: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        if (index == 0) {
            Text(
                text = title,
                color = appPalette().primaryText,
                style = appTypography().sectionTitle
            )
        }

        // For example, a tag with 12 elements shows as "name (12)".
        val displayName = "${item.displayName} (${item.numberElements})"
        showSectionTitle(displayName, remember(onItemClick, item) { ActionLambda(2, onItemClick, item) })

        // Only the first ten entries are listed; the rest is reachable through "view more"
        if (index == 9 && count > 10) {
            Text(
                text = getFormattedString(R.string.view_more, strArr = arrayOf<Any>(count - 10)),
                modifier = Modifier.safeClickable { onViewMore() },
                color = appPalette().accent,
                style = appTypography().link
            )
        }
    }
}
