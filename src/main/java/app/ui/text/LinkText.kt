package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.richtext.htmlText

/**
 * A text given as HTML (a quote's body or author line) with its links live: a tap on a link hands
 * its url to [onLinkClicked]; without one the links are shown but do nothing.
 */
@Composable
fun LinkText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onLinkClicked: ((String) -> Unit)? = null,
) {
    Text(text = text.htmlText(onLinkClicked), modifier = modifier, style = style)
}
