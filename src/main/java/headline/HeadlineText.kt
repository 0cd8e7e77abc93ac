package headline

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.adapter.appColors

/**
 * A card's headline in [style]: at most [maxLines] lines (0: no limit, ellipsis otherwise),
 * after the [leadingIcon] drawable when one is given, in [color] (a packed Compose colour;
 * 0 keeps the theme's primary text colour).
 */
@Composable
fun HeadlineText(
    maxLines: Int,
    modifier: Modifier,
    style: TextStyle,
    text: String,
    leadingIcon: Int?,
    color: Long
) {
    val textColor = if (color == 0L) appColors().textPrimary else Color(color.toULong())
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (leadingIcon != null) {
            Icon(painterResource(leadingIcon), contentDescription = null, modifier = Modifier.padding(end = 4.dp), tint = textColor)
        }
        Text(
            text = text,
            color = textColor,
            style = style,
            maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
            overflow = if (maxLines > 0) TextOverflow.Ellipsis else TextOverflow.Clip
        )
    }
}
