// Bridge for androidx.compose.material3.Text(text: String, ...) and Text(text: AnnotatedString, ...): mangled JVM names (Color, TextUnit parameters), and Kotlin cannot pass a composer.
package compose.bridge

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Takes the compiled signature (colour and text units as packed longs, the overflow as its int);
 * each bit i of [default] gives parameter i its default, as the compiled function does.
 * [changed] and [changed1] are the caller's masks; the real Text works out its own.
 */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?,
    fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
    textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = ComposeCall.call(composer) {
    val d = { i: Int -> default and (1 shl i) != 0 }
    androidx.compose.material3.Text(
        text,
        modifier = if (d(1)) Modifier else modifier!!,
        color = if (d(2)) Color.Unspecified else Color(color.toULong()),
        fontSize = if (d(3)) TextUnit.Unspecified else textUnit(fontSize),
        fontStyle = if (d(4)) null else fontStyle,
        fontWeight = if (d(5)) null else fontWeight,
        fontFamily = if (d(6)) null else fontFamily,
        letterSpacing = if (d(7)) TextUnit.Unspecified else textUnit(letterSpacing),
        textDecoration = if (d(8)) null else textDecoration,
        textAlign = if (d(9)) null else textAlign,
        lineHeight = if (d(10)) TextUnit.Unspecified else textUnit(lineHeight),
        overflow = if (d(11)) TextOverflow.Clip else textOverflow(overflow),
        softWrap = if (d(12)) true else softWrap,
        maxLines = if (d(13)) Int.MAX_VALUE else maxLines,
        minLines = if (d(14)) 1 else minLines,
        onTextLayout = if (d(15)) null else onTextLayout,
        style = if (d(16)) LocalTextStyle.current else style!!,
    )
}

/** The AnnotatedString form; its parameter 15 is inlineContent, 16 onTextLayout, 17 style. */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: AnnotatedString, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?,
    fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
    textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    inlineContent: Map<String, androidx.compose.foundation.text.InlineTextContent>?,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = ComposeCall.call(composer) {
    val d = { i: Int -> default and (1 shl i) != 0 }
    androidx.compose.material3.Text(
        text,
        modifier = if (d(1)) Modifier else modifier!!,
        color = if (d(2)) Color.Unspecified else Color(color.toULong()),
        fontSize = if (d(3)) TextUnit.Unspecified else textUnit(fontSize),
        fontStyle = if (d(4)) null else fontStyle,
        fontWeight = if (d(5)) null else fontWeight,
        fontFamily = if (d(6)) null else fontFamily,
        letterSpacing = if (d(7)) TextUnit.Unspecified else textUnit(letterSpacing),
        textDecoration = if (d(8)) null else textDecoration,
        textAlign = if (d(9)) null else textAlign,
        lineHeight = if (d(10)) TextUnit.Unspecified else textUnit(lineHeight),
        overflow = if (d(11)) TextOverflow.Clip else textOverflow(overflow),
        softWrap = if (d(12)) true else softWrap,
        maxLines = if (d(13)) Int.MAX_VALUE else maxLines,
        minLines = if (d(14)) 1 else minLines,
        inlineContent = if (d(15)) mapOf() else inlineContent!!,
        onTextLayout = if (d(16)) ({}) else (onTextLayout ?: {}),
        style = if (d(17)) LocalTextStyle.current else style!!,
    )
}

/** A TextUnit from its packed long: the unit type in bits 32-39, the float value in the low word. */
private fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> TextUnit(value, TextUnitType.Sp)
        0x200000000L -> TextUnit(value, TextUnitType.Em)
        else -> TextUnit.Unspecified
    }
}

/** A TextOverflow from the int the compiled form passes. */
private fun textOverflow(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}
