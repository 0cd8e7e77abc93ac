package app.ui.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.adapter.AppTheme

/** A screen or block title in the title colour; without a [style] it takes the theme's title style. */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textTitle,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style ?: AppTheme.typography.title
    )
}
