package app.ui.text

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.adapter.AppTheme

/**
 * A one-line link (the Disqus rules link): [text] underlined in the link colour, bold when [bold];
 * a tap runs [onClick].
 */
@Composable
fun TextLink(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        color = AppTheme.colors.link,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        textDecoration = TextDecoration.Underline,
    )
}
