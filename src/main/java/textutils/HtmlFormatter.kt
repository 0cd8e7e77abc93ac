package textutils

import android.text.Html
import android.text.Spanned

/** Turns the HTML of a text from the content service into styled text (links, bold, italics). */
object HtmlFormatter {

    fun format(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
