package webtext

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.adapter.AppTheme
import app.ui.text.LinkText
import com.jalrevex.jalrevex.R
import compose.bridge.ComposeCall

/**
 * Text blocks the screens call in compiled form (composer, changed mask and defaults mask last):
 * an HTML text with live links and a screen's title bar.
 */
object TextBlocks {

    /**
     * [text] as HTML with its links live (a tap hands the url to [onLinkClicked]), in [style] and
     * [color] (a packed Color). Defaults: bit 1 modifier, bit 3 style, bit 4 color (the style's
     * own), bit 5 onLinkClicked (links do nothing). [lines] is always left to its default by the
     * callers and not read.
     */
    @JvmStatic
    fun linkText(
        text: String,
        modifier: Modifier?,
        lines: Int,
        style: TextStyle?,
        color: Long,
        onLinkClicked: Function1<*, *>?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val resolvedModifier = if ((defaults and 2) != 0 || modifier == null) Modifier else modifier
        val baseStyle = if ((defaults and 8) != 0 || style == null) TextStyle.Default else style
        val resolvedStyle = if ((defaults and 16) != 0) baseStyle else baseStyle.copy(color = Color(color.toULong()))
        @Suppress("UNCHECKED_CAST")
        val onLink = if ((defaults and 32) != 0) null else (onLinkClicked as ((String) -> Any?)?)?.let { click -> { url: String -> click(url); Unit } }
        ComposeCall.call(composer) { LinkText(text, resolvedModifier, resolvedStyle, onLink) }
    }

    /**
     * A screen's title bar: [title] on the start side, then a settings button when [onSettings]
     * is given and a close button when [onClose] is given.
     */
    @JvmStatic
    fun topBar(
        title: String,
        onSettings: Function0<*>?,
        onClose: Function0<*>?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        ComposeCall.call(composer) { TitleBar(title, onSettings, onClose) }
    }
}

@Composable
private fun TitleBar(title: String, onSettings: Function0<*>?, onClose: Function0<*>?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.toolbarTitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (onSettings != null) {
            IconButton(onClick = { onSettings.invoke() }) {
                Icon(painterResource(R.drawable.ic_settings), contentDescription = stringResource(R.string.go_to_settings))
            }
        }
        if (onClose != null) {
            IconButton(onClick = { onClose.invoke() }) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.close))
            }
        }
    }
}
