/*
 * Builds one credit row whose body text view shows a bold title prefix followed by HTML-formatted
 * body text, with links handled by the movement method passed in. The binding is inflated into
 * this layout at construction, and setCreditText fills it.
 */
package com.jalrevex.jalrevex.ui.view.renderers.detail

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.jalrevex.jalrevex.R
import databinding.CreditItemBinding
import textutils.HtmlFormatter
import textutils.LinkMovement
import textutils.TextResizer
import uisupport.FontSpan

class CreditItemView(context: Context) : LinearLayout(context) {

    var binding: CreditItemBinding =
        CreditItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCreditText(
        titleText: String?,
        bodyText: String,
        textResizer: TextResizer,
        linkMovementMethod: LinkMovement
    ) {
        val body = HtmlFormatter.format(bodyText).trim()
        // A null title throws here; a title that already has a colon gets two trailing spaces, and
        // one without gets ":  ", so "Photo" becomes "Photo:  ".
        val sanitizedTitle =
            if (titleText!!.contains(":")) "$titleText  " else "$titleText:  "
        val textView = binding.body
        val result = SpannableStringBuilder(sanitizedTitle).apply {
            // The bold span covers only the title, because it is set before the body is appended.
            setSpan(
                FontSpan(ResourcesCompat.getFont(textView.context, R.font.marcin_ant_b_bold)),
                0, length, 0
            )
            append(body)
        }
        textView.apply {
            text = result
            movementMethod = linkMovementMethod
        }
    }
}
