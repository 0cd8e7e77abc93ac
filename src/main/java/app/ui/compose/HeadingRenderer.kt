/*
 * Renders an HTML heading as a clickable Compose column. The heading text is sized by its tag, and
 * a forward icon follows it when the body holds a URL. A short divider sits beneath. A click
 * anywhere in the column hands the URL extracted from the body to the listener.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.components.addHorizontalDivider
import dimens.Dimens
import app.richtext.addIcon
import app.richtext.extractFirstUrl
import app.richtext.htmlText
import app.adapter.appColors
import app.adapter.appTypography
import app.ui6.safeClickable
import com.jalrevex.jalrevex.R

/** Tamaños de fuente para cada nivel de encabezado. */
private val headingStyles = mapOf(
    "h3" to 22.sp,
    "h4" to 21.sp,
    "h5" to 20.sp,
    "h6" to 19.sp
)

@Composable
fun HtmlHeading(body: String, tag: String, listener: (String) -> Unit) {
    // remember is keyed on body, so the URL is extracted again whenever body changes and kept
    // across other recompositions.
    val first = remember(body) { mutableStateOf(extractFirstUrl(body)) }
    // htmlText runs on every recomposition, unlike the URL, which is remembered per body.
    val annotated = htmlText(body)
    // Tamaño por defecto para etiquetas sin estilo propio
    val fontSize = headingStyles[tag] ?: 24.sp

    // The listener is called on every click, even when the remembered URL is blank and no icon is
    // shown.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .safeClickable{ listener(first.value) }
            .padding(start = Dimens.horizontalMargin, top = Dimens.headingTopPadding, end = Dimens.horizontalMargin)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text the row width left after the icon, so the icon stays at
            // the right end.
            Text(
                annotated,
                modifier = Modifier.weight(1f),
                color = appColors().text,
                style = appTypography().title.copy(fontSize = fontSize)
            )
            if (!first.value.isBlank()) {
                // The icon is built with the heading's fontSize, for example 21.sp for h4, or
                // 24.sp for an unlisted tag such as h2.
                val forwardIcon = addIcon("", null, R.drawable.ic_forward, fontSize, appColors().text)
                Text(
                    forwardIcon.text,
                    inlineContent = forwardIcon.inlineContent,
                    style = appTypography().title.copy(fontSize = fontSize)
                )
            }
        }
        // The divider spans a fifth of the column's width and sits dividerTopPadding below the
        // heading row.
        addHorizontalDivider(
            Modifier
                .fillMaxWidth(0.2f)
                .padding(top = Dimens.dividerTopPadding)
        )
    }
}
