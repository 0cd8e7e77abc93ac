package app.richtext

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.adapter.AppTheme

/**
 * One paragraph of a dialog's text (AdUtils.drawAdInfo): [text] with its styles when it is an
 * AnnotatedString, in the secondary text colour and the body style; nothing for null.
 */
@Composable
fun RichText(text: CharSequence?, modifier: Modifier = Modifier) {
    if (text == null) return
    Text(
        text = if (text is AnnotatedString) text else AnnotatedString(text.toString()),
        modifier = modifier,
        color = AppTheme.colors.secondaryText,
        style = AppTheme.typography.body
    )
}
