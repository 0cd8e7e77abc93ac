/*
 * Renders a tappable row whose text is a localized format string filled with the section's title.
 * The title is bold and the whole text takes the theme's colorOnSecondary. Both span objects are
 * built once per holder and reattached on each bind. A tap leads to listener.showSection with the
 * model's section.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

/**
 * The constructor is private, so create is the only way to build a holder, always with the row
 * layout.
 */
class HomeFeedSectionContinueViewHolder private constructor(itemView: View) : FlowItemViewHolder<HomefeedSectionContinue>(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.title)
    private val boldSpan = StyleSpan(Typeface.BOLD)
    private val foregroundColorSpan: ForegroundColorSpan

    init {
        val typedValue = TypedValue()
        // Resolving with references followed leaves the final color in typedValue.data; this runs
        // once per holder, not on every bind.
        itemView.context.theme.resolveAttribute(R.attr.colorOnSecondary, typedValue, true)
        foregroundColorSpan = ForegroundColorSpan(typedValue.data)
    }

    override fun bind(
        service: Service,
        model: HomefeedSectionContinue,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode) {

        itemView.setOnClickListener { listener.showSection(model.homeFeedSection) }

        // A null title becomes empty, so the bold span has zero length and the text is the format
        // string with %s removed.
        val sectionTitle = model.homeFeedSection.title.orEmpty()
        val moreText = itemView.context.getString(R.string.article_homefeed_section_continue_more)
        // The string must hold exactly one %s and no other specifier, because its index is where
        // the title begins after formatting; with "More in %s" and title "Sports", startIndex is
        // 8.
        val startIndex = moreText.indexOf('%')

        tvTitle.setText(SpannableStringBuilder(String.format(moreText, sectionTitle)).apply {
            // Bold covers only the inserted title (8 to 14 in the example); the color span ends at
            // the formatted length, the two characters of %s being replaced by the title: 10 + 6 -
            // 2 = 14.
            setSpan(boldSpan, startIndex, startIndex + sectionTitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // Exclude "%s".
            setSpan(foregroundColorSpan, 0, moreText.length + sectionTitle.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }, TextView.BufferType.SPANNABLE)
    }

    override fun clean() {
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): HomeFeedSectionContinueViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.article_homefeed_section_continue, parent, false)
            return HomeFeedSectionContinueViewHolder(view)
        }

        /** ClickDispatcher's action 13: opens the full section, as a tap on the row does. */
        @JvmStatic
        fun onSectionClicked(listener: FlowListener, model: HomefeedSectionContinue, view: View) {
            listener.showSection(model.homeFeedSection)
        }
    }
}
