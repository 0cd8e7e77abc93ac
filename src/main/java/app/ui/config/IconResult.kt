package app.ui.config

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString

/** A text with icons placed in it: the text (icons as inline placeholders) and their contents. */
data class IconResult(
    val text: AnnotatedString,
    val inlineContent: Map<String, InlineTextContent>
)
