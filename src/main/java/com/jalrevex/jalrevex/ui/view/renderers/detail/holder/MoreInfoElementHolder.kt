/*
 * Binds one "more info" body element into a RecyclerView row: an optional image, an optional HTML
 * title whose links are drawn without underline, an optional label looked up by resource name, and
 * a pair of dividers chosen by whether the row ends its block. Every optional view is explicitly
 * shown or hidden on each bind, so a recycled holder never keeps the previous element's state.
 * Text sizes are applied through the TextResizer on every bind as well.
 */
package com.jalrevex.jalrevex.ui.view.renderers.detail.holder

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.recyclerview.widget.RecyclerView
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.domains.news.BodyElement
import databinding.MoreInfoElementBinding
import textutils.TextResizer
import images.ImageRequest
import uisupport.getStringByName
import extensions.hide
import extensions.setVisible
import extensions.show

class MoreInfoElementHolder(
    private val binding: MoreInfoElementBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        content: BodyElement.MoreInfoElement,
        lastInBlock: Boolean,
        textResizer: TextResizer
    ) {
        if (!content.imageUrl.isNullOrEmpty()){
            ImageRequest.Builder()
                .url(content.imageUrl)
                .mimeType(content.mimeType)
                .into(binding.newsBodySupportImage)

            binding.newsBodySupportImage.show()
        } else {
            binding.newsBodySupportImage.hide()
        }
        if (!content.title.isNullOrEmpty()) {
            binding.newsBodySupportTitle.text =
                fromHtmlWithLinkStyle(content.title!!)
            binding.newsBodySupportTitle.show()
        } else {
            // The text is cleared as well as hidden so a recycled row drops the previous title's
            // spans.
            binding.newsBodySupportTitle.text = ""
            binding.newsBodySupportTitle.hide()
        }
        textResizer.resize(
            itemView.context,
            binding.newsBodySupportTopType,
            R.dimen.legal_text_size
        )
        textResizer.resize(
            itemView.context,
            binding.newsBodySupportTitle,
            R.dimen.body_3_text_size
        )
        textResizer.resize(
            itemView.context,
            binding.newsBodySupportExtra,
            R.dimen.legal_text_size
        )

        // A subtitle such as "video" is looked up as the string resource named "related_video" in
        // the app package; a null subtitle, or a lookup that yields null or empty text, hides the
        // label.
        val resource = content.subTitle?.let {
            itemView.context.resources.getStringByName(
                "related_$it",
                itemView.context.packageName
            )
        }
        if (!resource.isNullOrEmpty()) {
            binding.newsBodySupportTopType.text = resource
            binding.newsBodySupportTopType.show()
        } else {
            binding.newsBodySupportTopType.hide()
        }
        // The extra line is resized above but is hidden for every element bound here.
        binding.newsBodySupportExtra.hide()
        // Exactly one divider is visible: the inner divider between rows, or the last divider when
        // the row closes its block.
        binding.newsSupportElementDivider.setVisible(!lastInBlock)
        binding.newsSupportElementLastDivider.setVisible(lastInBlock)
    }

    /**
     * Parses the HTML, then lays an UnderlineSpan over the range of each URLSpan whose draw state
     * switches underlining off, so links keep their span but are not underlined, and finally
     * strips leading and trailing newlines.
     */
    private fun fromHtmlWithLinkStyle(str: String): Spannable {
        val stripUnderlines = Html.fromHtml(str) as SpannableStringBuilder
        return trimNewlines(
            stripUnderlines.apply {
                // Links are shown without underline
                getSpans(0, length, URLSpan::class.java).forEach {
                    object : UnderlineSpan() {
                        override fun updateDrawState(tp: TextPaint) {
                            tp.isUnderlineText = false
                        }
                    }.run {
                        setSpan(
                            this, stripUnderlines.getSpanStart(it),
                            stripUnderlines.getSpanEnd(it), 0
                        )
                    }
                }
            }
        )
    }

    /**
     * Counts leading and trailing newlines on a plain copy, then deletes those counts from the
     * builder itself so the spans on the remaining text survive; for example "\n\nHi\n" gives
     * startPos 2 and endPos 1 and leaves "Hi".
     */
    private fun trimNewlines(str: SpannableStringBuilder): SpannableStringBuilder {
        val cs = str.toString()
        var startPos = 0
        var s = cs
        while (s.isNotEmpty() && s.startsWith("\n")) {
            s = s.substring(1)
            startPos++
        }
        var endPos = 0
        // This loop runs on the already stripped copy, so an all-newline string such as "\n\n" is
        // counted once: startPos 2, endPos 0, result empty.
        while (s.isNotEmpty() && s.endsWith("\n")) {
            s = s.substring(0, s.length - 1)
            endPos++
        }
        // delete changes the builder in place, so the second call reads the length left after the
        // first deletion.
        return str.delete(0, startPos).delete(str.length - endPos, str.length)
    }
}
