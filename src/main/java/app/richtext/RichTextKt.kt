/*
 * Turns strings, HTML and search queries into Compose AnnotatedStrings for display, and holds
 * small helpers for analytics maps, URIs and localized dates. HTML goes through formatHtml, which
 * strips heading tags, styles links when a click handler is given, and trims the result.
 * htmlToRichText then passes that result to addIcon. addIcon wraps the text with inline icon
 * placeholders and returns them with their InlineTextContent map as an IconResult. liveLabel and
 * htmlText must run inside composition, since they read theme values or resources and liveLabel
 * starts an animation. The date helper shares one caller-owned cache map with
 * DatePatternFormatter.
 */
package app.richtext

import android.icu.text.Normalizer2
import android.net.Uri
import android.text.Html
import android.text.format.DateFormat
import android.text.style.URLSpan

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.VerbatimTtsAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import app.adapter.AppTheme
import app.ui.config.IconResult
import app.ui6.SubscriptionIconContent
import com.jalrevex.jalrevex.R
import com.nordetor.sdkanalytics.manager.AnalyticsEventInterface
import java.util.Locale
import java.util.regex.Pattern

/**
 * Splits the entries into those with non-empty values and those with empty ones; each value must
 * be a non-null String, or the cast throws. Empty entries are only reported: a warning naming
 * their keys is printed to standard output. The returned map keeps just the filled entries, e.g.
 * {a=1, b=} gives {a=1} and a warning listing b.
 */
internal fun Map<*, *>.filterEmptyFields(sdkName: String, eventName: String): Map<*, *> {
    val (filledVariable, emptyVariable) = this.toList()
        .partition { (it.second as String).isNotEmpty() }
    if (emptyVariable.isNotEmpty()) {
        val stringEmptyVariable =
            emptyVariable.joinToString(", ") { it.first.toString() }
        val message = """
                ------------------------- [NortiaAnalytics] [WARNING] -------------------------
                Herramienta: $sdkName
                Evento: $eventName
                Campos vacíos: $stringEmptyVariable
                Ayuda: Revisa que has enviado todos los parámetros que el equipo de Nortia ha indicado en la "Guía de marcado" para el evento $eventName y la herramienta $sdkName, en el objeto "EventDataLayer".
                En el caso de que hayas indicado todos los parámetros, comunícate con el equipo de Nortia para dar solución al problema.
                ------------------------------------------------------------------------------
                """.trimIndent()
        println(message)
    }
    return filledVariable.toMap()
}
/**
 * Matches by the runtime class's simple name, ignoring case; a class with no simple name, such as
 * an anonymous one, never matches.
 */
internal fun AnalyticsEventInterface.isNamedEvent(name: String) =
    javaClass.kotlin.simpleName?.equals(name, ignoreCase = true) ?: false
/**
 * Null becomes an empty string before decoding, so the result is never null.
 */
internal fun String?.decodeUri(): String = Uri.decode(this ?: "")
internal fun CharSequence.toAnnotatedString(): AnnotatedString {
    // An AnnotatedString is returned as it is, keeping its styles; any other CharSequence is
    // copied through toString, so any spans it carries are dropped.
    return if (this is AnnotatedString) {
        this
    } else {
        buildAnnotatedString {
            append(this@toAnnotatedString.toString())
        }
    }
}
fun String.toBoldAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        append(this@toBoldAnnotatedString)
        // Inside the builder, length is the builder's length, which after the append equals the
        // string's length, so the bold span covers the whole text.
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), 0, length)
    }
}
fun CharSequence.addIcon(@DrawableRes startIconId: Int? = null,
                  @DrawableRes endIconId: Int? = null,
                  iconSize: TextUnit,
                  iconColor: Color = Color.Unspecified,
                  widthRatio: Float = 1f,
                  sizeFactor: Float = 1f,
                  label: String? = null,
                  endLabel: String? = null
): IconResult {
    // Placeholder keys come from the drawable ids, e.g. 42 gives "icon-42"; with equal start and
    // end ids, both placeholders share one key and one map entry.
    val icPlaceholderLeft = "icon-$startIconId"
    val icPlaceholderRight = "icon-$endIconId"
    val annotatedString = buildAnnotatedString {
        // The alternate text is label, or the bracketed key when no label is given; a space
        // separates the icon from the text on each side.
        if (startIconId != null) appendInlineContent(icPlaceholderLeft, label ?: "[$icPlaceholderLeft]").also { append(" ") }

        append(this@addIcon)
        if (endIconId != null) append(" ").also { appendInlineContent(icPlaceholderRight, endLabel ?: "[$icPlaceholderRight]") }
    }
    // Entries use the same keys as the placeholders appended above and exist only for the ids that
    // are non-null.
    val inlineContent = buildMap<String, InlineTextContent> {

        if (startIconId != null) put(icPlaceholderLeft,
            subscriptionIcon(widthRatio, sizeFactor, startIconId, iconSize, iconColor))

        if (endIconId != null) put(icPlaceholderRight,
            subscriptionIcon(widthRatio, sizeFactor, endIconId, iconSize, iconColor))
    }

    return IconResult(annotatedString, inlineContent)
}
/**
 * Width scales with both factors but height does not. With iconSize 20.sp and both factors 1,
 * width is 20 × 0.73 × 1.1 = 16.06.sp and height is 14.6.sp; a widthRatio of 2 doubles only the
 * width.
 */
fun subscriptionIcon(widthRatio: Float, sizeFactor: Float, iconId: Int, iconSize: TextUnit, iconColor: Color): InlineTextContent  {

    // The placeholder is sized from the icon size and the two scale factors.
    return InlineTextContent(
        Placeholder(
            width = iconSize * sizeFactor * widthRatio * 0.73f * 1.1f,
            height = iconSize * 0.73f,
            placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline
        )
    ) {
        // SubscriptionIconContent gets the same parameters, and its result is invoked with the
        // placeholder's alternate text.
        SubscriptionIconContent(widthRatio, sizeFactor, iconId, iconSize, iconColor)(it)
    }
}

/**
 * Adds before the receiver text either a "live" label with a pulsating dot, or an optional uppercase label followed by a separator.
 * @param onLive A boolean flag indicating whether to display the live label with the pulsating dot.
 * @param label An optional custom label. If null, the live label defaults to the "on_live" resource string.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun CharSequence.liveLabel(onLive: Boolean, label: String? = null): AnnotatedString {

    return buildAnnotatedString {
        withStyle(SpanStyle(fontStyle = FontStyle.Normal)) {
            // The bar is used only in the non-live branch and only when there is text after it.
            val dash = if (this@liveLabel.isNotEmpty()) "|" else ""
            if (onLive) {
                // Called only while onLive is true; the alpha runs linearly from 1 to 0 in 800 ms
                // and back again, repeating forever, so the dot fades in and out.
                val pulseTransition = rememberInfiniteTransition()
                val pulseAlpha by pulseTransition.animateFloat(
                    initialValue = 1f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800, easing = LinearEasing), repeatMode = RepeatMode.Reverse
                    ),
                    label = "liveIndicator",
                )
                withStyle(AppTheme.typography.liveTag.toSpanStyle().copy(color = AppTheme.colors.live)) {
                    // A given label is uppercased; the resource string is used unchanged.
                    val onLiveMessage = label?.uppercase() ?: stringResource(R.string.on_live)
                    append(onLiveMessage)
                }
                withStyle(
                    AppTheme.typography.liveTag.toSpanStyle().copy(
                        color = AppTheme.colors.live.copy(alpha = pulseAlpha),
                        fontSize = 8.sp,
                        baselineShift = BaselineShift(0.5f)
                    )
                ) {
                    // Text-to-speech reads the dot as a space; pop closes this annotation so the
                    // rest of the text is read normally.
                    pushTtsAnnotation(VerbatimTtsAnnotation(" "))
                    append("●   ")
                    pop()
                }
            } else {
                if (!label.isNullOrBlank()) {
                    // E.g. label "opinion" before "text" gives "OPINION | text"; with empty
                    // receiver text it gives "OPINION" followed by two spaces. A blank label adds
                    // nothing.
                    val preMessage = "${label.uppercase()} $dash "
                    append(preMessage)
                }
            }
        }
        // The receiver text is appended after the normal-style span has closed, so it keeps only
        // the styles it already carries.
        append(this@liveLabel)
    }
}

@Composable
fun String.htmlText(
    onLinkClicked: ((String) -> Unit)? = null
): AnnotatedString {
    // Link colour comes from the theme; without a handler, links get no custom style and no
    // listener.
    return formatHtml(
        linkColor = AppTheme.colors.link,
        onLinkClicked = onLinkClicked
    )
}

internal fun String.formatHtml(
    linkColor: Color,
    onLinkClicked: ((String) -> Unit)?
): AnnotatedString {
    // Only lowercase h1–h6 tags without attributes are removed, and their inner text stays.
    val noHTags = this.replace(Regex("</?h[1-6]>"), "")
    // A non-breaking space joins the two words of the name, in either casing, so the name never
    // wraps across lines.
    val text = noHTags
        .replace("Diario Norte", "Diario&nbsp;Norte")
        .replace("DIARIO NORTE", "DIARIO&nbsp;NORTE")
    // Styles and listener are both null when there is no handler, which leaves fromHtml's default
    // link handling in place.
    val linkStyles = if (onLinkClicked != null) {
        TextLinkStyles(
            style = SpanStyle(
                color = linkColor,
                textDecoration = TextDecoration.Underline
            )
        )
    } else {
        null
    }
    val linkListener = if (onLinkClicked != null) {
        // The handler receives the clicked link's URL string.
        LinkInteractionListener { link -> onLinkClicked((link as LinkAnnotation.Url).url) }
    } else {
        null
    }
    // trim drops whitespace the HTML leaves at either end, such as paragraph breaks. On an
    // AnnotatedString it returns a subSequence, which is again an AnnotatedString, hence the cast.
    return AnnotatedString.fromHtml(
        text,
        linkStyles = linkStyles,
        linkInteractionListener = linkListener
    ).trim() as AnnotatedString

}


internal fun highlightMatches(
    highlightColor: Color,
    text: String?,
    highlightQuery: String,
): AnnotatedString {
    return buildAnnotatedString {
        append(text)
        // Nothing is highlighted for a blank query or null text.
        if (highlightQuery.isNotBlank() && text != null) {
            // NFD splits accented letters into a base letter plus a combining mark, and \p{Mn}
            // strips those marks from query and text alike, so "medico" also matches "médico".
            val normalizedQuery = Normalizer2.getNFDInstance().normalize(highlightQuery)
            val normalizedQueryWithoutAccents = normalizedQuery.replace(Regex("\\p{Mn}+"), "")
            val normalizedText = Normalizer2.getNFDInstance().normalize(text)
            val normalizedTextWithoutAccents = normalizedText.replace(Regex("\\p{Mn}+"), "")
            // Quoting makes the query literal, and \b limits matches to whole words, ignoring
            // case: "art" highlights "Art" but not the start of "article".
            val pattern = Pattern.compile("\\b" + Pattern.quote(normalizedQueryWithoutAccents) + "\\b", Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(normalizedTextWithoutAccents)
            while (matcher.find()) {
                // Match positions are taken from the stripped text and applied as styles to the
                // appended original.
                addStyle(SpanStyle(color = highlightColor), matcher.start(), matcher.end())
            }
        }
    }
}

internal fun String.isBlankHtml(): Boolean {
    // True when the HTML renders to nothing but whitespace, e.g. "<p> </p>" or "<br>".
    val text = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    return text.isBlank()
}

/**
 * Only anchors with an href yield URLSpans here; a URL written as plain text is not picked up.
 */
fun String.extractFirstUrl(): String {
    // Parse the HTML into a Spanned
    val htmlText = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    // Extract all URLSpans
    val urlSpans = htmlText.getSpans(0, htmlText.length, URLSpan::class.java)
    // Return the first URL found, or an empty string if none
    return urlSpans.firstOrNull()?.url ?: ""
}

// Best localized pattern for the skeleton, cached per skeleton and locale.
internal fun formatWithBestPattern(
    utcTimeMillis: Long,
    skeleton: String,
    locale: Locale,
    cache: LinkedHashMap<String, Any>
): String {
    // The key joins an "S:" prefix, the skeleton and the language tag, e.g. "S:yMMMd" with "en-US"
    // gives "S:yMMMden-US", so the pattern for each skeleton and locale pair is computed once.
    val pattern = cache.getOrPut("S:" + skeleton + locale.toLanguageTag()) {
        DateFormat.getBestDateTimePattern(locale, skeleton)
    }
    // The same cache map is handed on to DatePatternFormatter; values are stored as Any, so the
    // pattern is read back through toString.
    return DatePatternFormatter.formatWithPattern(utcTimeMillis, pattern.toString(), locale, cache)
}

/**
 * A card title given as HTML, as text with an optional subscriber icon before it (the icon's
 * drawable id, null for none), sized to the title's font size.
 */
fun htmlToRichText(html: String, @DrawableRes subscriberIconId: Int?, fontSize: TextUnit): IconResult =
    html.formatHtml(Color.Unspecified, null).addIcon(startIconId = subscriberIconId, iconSize = fontSize)
