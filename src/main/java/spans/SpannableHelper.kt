package spans

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.core.content.res.ResourcesCompat
import com.jalrevex.jalrevex.R
import uisupport.FontSpan

/** Builds the styled text of a table cell from its HTML and sets it in the bundled fonts. */
object SpannableHelper {

    fun toSpannable(html: String): Spannable =
        SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))

    /** Sets the bold and italic runs of [text] in the bundled cuts of those styles. */
    fun format(context: Context, text: Spannable) {
        text.getSpans(0, text.length, StyleSpan::class.java).forEach { span ->
            val font = when (span.style) {
                Typeface.BOLD -> R.font.marcin_ant_b_bold
                Typeface.ITALIC -> R.font.marcin_ant_b_regular_italic
                Typeface.BOLD_ITALIC -> R.font.marcin_ant_b_bold_italic
                else -> return@forEach
            }
            text.setSpan(
                FontSpan(ResourcesCompat.getFont(context, font)),
                text.getSpanStart(span),
                text.getSpanEnd(span),
                text.getSpanFlags(span)
            )
        }
    }
}
