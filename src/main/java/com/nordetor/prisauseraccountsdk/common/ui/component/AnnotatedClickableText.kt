/*
 * Renders a block of text in which the listed phrases are underlined in the SDK link color and
 * report taps. The annotated string is rebuilt on each composition. The Text's layout result is
 * stored in state whenever the text is laid out. A tap handler then uses that stored layout to
 * turn a touch position into a character offset, and that offset into the phrase tagged there,
 * which is passed to onPhraseClick.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.nordetor.prisauseraccountsdk.R

@Composable
fun AnnotatedClickableText(
    modifier: Modifier = Modifier,
    text: String,
    clickablePhrases: List<String>,
    onPhraseClick: (String) -> Unit,
    fontSize: TextUnit,
    fontFamily: FontFamily,
    color: Color,
    clickableFontFamily: FontFamily = fontFamily
) {
    // Holds the latest layout from onTextLayout; it stays null until the first layout, so taps
    // that arrive earlier are ignored.
    var layoutResult: TextLayoutResult? by remember { mutableStateOf<TextLayoutResult?>(null) }

    val annotatedText = buildAnnotatedString {
        // Marks the end of the last consumed match, and each search starts here. Phrases therefore
        // match only in list order and only after the previous match. Example: "Accept terms and
        // privacy" with ["terms", "privacy"] finds "terms" at 7, moves to 12, then finds "privacy"
        // at 17.
        var currentIndex = 0
        clickablePhrases.forEach { phrase ->
            val startIndex = text.indexOf(phrase, currentIndex)
            // A phrase not found after the current position is skipped and stays unstyled; a
            // repeated phrase matches its next occurrence.
            if (startIndex >= 0) {
                append(text.substring(currentIndex, startIndex))
                // Each clickable phrase is tagged so a tap can be mapped back to it
                pushStringAnnotation(
                    tag = "PHRASE",
                    annotation = phrase
                )
                withStyle(
                    SpanStyle(
                        color = colorResource(R.color.login_sdk_link_color),
                        fontFamily = clickableFontFamily,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(phrase)
                }
                // Closes the annotation so it covers only the phrase characters.
                pop()
                currentIndex = startIndex + phrase.length
            }
        }
        // Appends whatever follows the last match, or the whole text when nothing matched.
        append(text.substring(currentIndex))
    }

    // Remembered against the same keys given to pointerInput, so gesture detection restarts with a
    // fresh handler when the text or the callback changes.
    val pointerInput = remember<suspend PointerInputScope.() -> Unit>(annotatedText, onPhraseClick) {
        {
            detectTapGestures { offset ->
                val localLayoutResult = layoutResult
                if (localLayoutResult != null) {
                    // Converts the tap's pixel position into the nearest character offset in the
                    // laid-out text.
                    val offsetPosition = localLayoutResult.getOffsetForPosition(offset)
                    // A zero-length range at that offset returns the annotations covering that
                    // character; outside any phrase the list is empty and nothing fires.
                    val annotation = annotatedText.getStringAnnotations(
                        tag = "PHRASE",
                        start = offsetPosition,
                        end = offsetPosition
                    ).firstOrNull()

                    annotation?.let {
                        onPhraseClick(it.item)
                    }
                }
            }
        }
    }

    Text(
        modifier = modifier.pointerInput(annotatedText, onPhraseClick, pointerInput),
        text = annotatedText,
        color = color,
        fontSize = fontSize,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 17.sp,
        onTextLayout = { layoutResult = it }
    )
}
