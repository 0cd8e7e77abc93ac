package app.ui.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.adapter.appColors
import app.adapter.appTypography
import com.jalrevex.common_functions.airship.data.entities.NotificationInfoTagEntity
import dimens.Dimens

/**
 * The notification categories of the notifications screen (ContentLambda's last kind): one row a
 * category with its title and a switch; [checkList] holds the switches' states by index (the
 * category's own check when the list is shorter). Turning a switch gives [onToggle] the index and
 * the new state; [readOnly] switches can't be turned.
 */
@Composable
fun NotificationCategoryList(
    checkList: List<Boolean>,
    readOnly: Boolean = false,
    categories: List<NotificationInfoTagEntity>,
    onToggle: (Int, Boolean) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        categories.forEachIndexed { index, category ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.regularPadding, vertical = Dimens.textTopPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    category.title,
                    modifier = Modifier.weight(1f),
                    color = appColors().textPrimary,
                    style = appTypography().body
                )
                Switch(
                    checked = checkList.getOrElse(index) { category.check },
                    onCheckedChange = { onToggle(index, it) },
                    enabled = !readOnly
                )
            }
        }
    }
}
