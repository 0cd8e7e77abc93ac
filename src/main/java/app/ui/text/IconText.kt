package app.ui.text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit
import app.richtext.subscriptionIcon
import app.ui.config.IconResult

/**
 * [text] led by the icon [iconRes] (when given) and [separator], the icon sized to [fontSize] as
 * the rich texts size their inline icons (app.richtext.subscriptionIcon, in the text's colour).
 */
fun buildIconText(text: String, @DrawableRes iconRes: Int?, fontSize: TextUnit, separator: String = " "): IconResult {
    val placeholder = "icon-$iconRes"
    val annotated = buildAnnotatedString {
        if (iconRes != null) {
            appendInlineContent(placeholder, "[$placeholder]")
            append(separator)
        }
        append(text)
    }
    val inlineContent = if (iconRes != null) {
        mapOf(placeholder to subscriptionIcon(1f, 1f, iconRes, fontSize, Color.Unspecified))
    } else {
        emptyMap()
    }
    return IconResult(annotated, inlineContent)
}
