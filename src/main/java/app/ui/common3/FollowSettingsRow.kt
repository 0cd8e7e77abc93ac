package app.ui.common3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.adapter.AppTheme
import com.jalrevex.jalrevex.R
import dimens.Dimens

/**
 * One "follow" row of the notifications screen (themes, authors): the label and a forward arrow,
 * [spacing] above it; a tap runs [onClick] (which opens the follow list). GUESS on the look.
 */
@Composable
fun FollowSettingsRow(text: String, spacing: Dp, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing)
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.topPadding, vertical = Dimens.topPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, modifier = Modifier.weight(1f), color = AppTheme.colors.textPrimary)
        Icon(painter = painterResource(R.drawable.ic_forward), contentDescription = null, tint = AppTheme.colors.textPrimary)
    }
}
