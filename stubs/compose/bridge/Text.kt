// Bridge for androidx.compose.material3.Text(text: String, ...) and Text(text: AnnotatedString, ...): mangled JVM names (Color, TextUnit parameters), and Kotlin cannot pass a composer.
package compose.bridge

import androidx.compose.material3.LocalTextStyle
import androidx.compose.foundation.text.InlineTextContent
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
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = ComposeCall.call(composer) {
    val p = TextParams(default, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines)
    androidx.compose.material3.Text(text, p.modifier, p.color, null, p.fontSize, p.fontStyle, p.fontWeight, p.fontFamily, p.letterSpacing, p.textDecoration, p.textAlign, p.lineHeight, p.overflow, p.softWrap, p.maxLines, p.minLines,
        if (p.isDefault(15)) null else onTextLayout, if (p.isDefault(16)) LocalTextStyle.current else style!!)
}

/** The AnnotatedString form; its parameter 15 is inlineContent, 16 onTextLayout, 17 style. */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: AnnotatedString, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, inlineContent: Map<String, InlineTextContent>?,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = ComposeCall.call(composer) {
    val p = TextParams(default, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines)
    androidx.compose.material3.Text(text, p.modifier, p.color, null, p.fontSize, p.fontStyle, p.fontWeight, p.fontFamily, p.letterSpacing, p.textDecoration, p.textAlign, p.lineHeight, p.overflow, p.softWrap, p.maxLines, p.minLines,
        if (p.isDefault(15)) mapOf() else inlineContent!!, if (p.isDefault(16)) ({}) else (onTextLayout ?: {}), if (p.isDefault(17)) LocalTextStyle.current else style!!)
}

/** Parameters 1 to 14, which both forms share, each with its default where its bit is set. */
private class TextParams(
    private val default: Int, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
) {
    fun isDefault(index: Int) = default and (1 shl index) != 0
    val modifier = if (isDefault(1)) Modifier else modifier!!
    val color = if (isDefault(2)) Color.Unspecified else Color(color.toULong())
    val fontSize = if (isDefault(3)) TextUnit.Unspecified else textUnit(fontSize)
    val fontStyle = if (isDefault(4)) null else fontStyle
    val fontWeight = if (isDefault(5)) null else fontWeight
    val fontFamily = if (isDefault(6)) null else fontFamily
    val letterSpacing = if (isDefault(7)) TextUnit.Unspecified else textUnit(letterSpacing)
    val textDecoration = if (isDefault(8)) null else textDecoration
    val textAlign = if (isDefault(9)) null else textAlign
    val lineHeight = if (isDefault(10)) TextUnit.Unspecified else textUnit(lineHeight)
    val overflow = if (isDefault(11)) TextOverflow.Clip else textOverflow(overflow)
    val softWrap = if (isDefault(12)) true else softWrap
    val maxLines = if (isDefault(13)) Int.MAX_VALUE else maxLines
    val minLines = if (isDefault(14)) 1 else minLines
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
