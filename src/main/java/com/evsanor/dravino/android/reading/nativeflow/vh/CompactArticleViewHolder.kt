/*
 * Shows an article as a compact card in which the title and the preview text share a total budget
 * of four lines. After the base bind, bindArticle measures the title with a StaticLayout at the
 * card width less getDimensionSize(32). The title gets up to four of those lines and the
 * description gets what is left. For example, a title that wraps to 3 lines leaves 1 preview line,
 * while a title of 5 lines is capped at 4 and hides the description. When the available width is
 * not positive, the line limits set by the base class are left alone and only the appearance step
 * runs.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.text.Layout
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController as PdfController

class CompactArticleViewHolder private constructor(itemView: View) :
        ArticleViewHolder(itemView) {
    companion object {
        private const val MAX_LINES = 4

        @JvmStatic
        fun create(parent: ViewGroup): CompactArticleViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.article_homefeed_compact, parent, false)
            return CompactArticleViewHolder(itemView)
        }
    }

    override fun applyFontSizes() {
        super.applyFontSizes()
        // The reduced title style is applied after the base sizes, so it replaces whatever the
        // base gave the title.
        ArticleFontSizeManager.setPreviewDecreasedTitleAppearance(title)
    }

    override fun bindArticle(
            articleCardView: ArticleCardView,
            listener: FlowListener,
            pdf: PdfController?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: FlowMode
    ) {
        super.bindArticle(articleCardView, listener, pdf, articlePreviewLayoutManager, mode)

        val textArticle = articleCardView.article

        val availableWidth = articleCardView.width - GlobalConfiguration.getDimensionSize(32)

        if (availableWidth > 0) {
            // A missing title, or a title with no text, is measured as an empty string, so
            // StaticLayout always gets a non-null text.
            var text = ""
            textArticle.title?.text?.let {
                text = it
            }

            // The title's own paint and width are used, with a spacing multiplier of 1, no extra
            // spacing and font padding on, so the line count follows how the title TextView would
            // wrap at this width.
            val titleHeight = StaticLayout(text,
                    title.paint,
                    availableWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    true
            )

            val titleMaxLines = MAX_LINES.coerceAtMost(titleHeight.lineCount)
            title.maxLines = titleMaxLines

            description?.let { textView ->
                val maxPreviewLines = (MAX_LINES - titleHeight.lineCount).coerceAtLeast(0)

                textView.visibility = if (maxPreviewLines > 0) View.VISIBLE else View.GONE
                textView.maxLines = maxPreviewLines
                ArticleFontSizeManager.setPreviewTextAppearance(textView)
                // The text is set to null when no lines are left, so a GONE description holds no
                // stale preview.
                textView.text = if (maxPreviewLines > 0) textArticle.previewText else null
            }
        }

        // Appearance is applied last, after maxLines and text have been set above.
        ArticleFontSizeManager.setAppearance(title, null, statusLine2, description)
    }

    override fun doInitDescription(): Boolean = false
}
