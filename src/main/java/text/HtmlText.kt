package text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** The banner sheet's texts (app.ads5.SlidingContainerContent), which may hold HTML markup. */
object HtmlText {

    /** [text] as styled text: an AnnotatedString as it is, anything else read as HTML. */
    @JvmStatic
    fun toAnnotatedString(text: CharSequence): AnnotatedString =
        text as? AnnotatedString ?: AnnotatedString.fromHtml(text.toString())
}
