/*
 * Turns a composite articles block into a single flow row. create inflates the layout into a
 * holder, and bind copies the first three article cards into the article1, article2 and article3
 * groups. ArticleViewHelper.bindArticle does the per-card work, using each card's article and
 * config plus the shared listener. Every slot is bound the same way here, so any per-slot
 * difference comes from the inflated layout.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.download.pdf.PdfDocumentController
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

class ThreeArticlesNoImagesOneNoText constructor(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * The view is inflated against parent without being attached to it, so parent-specific
         * layout params apply.
         */
        fun create(parent: ViewGroup?): ThreeArticlesNoImagesOneNoText {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false)
            return ThreeArticlesNoImagesOneNoText(view)
        }
    }

    /**
     * Needs model.articles to have at least three entries, all of them ArticleCardView. A shorter
     * list throws on the index, and another block type throws on the cast.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // findViewById returning null just skips this slot, so a layout without article1 leaves
        // entry 0 unread.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[0] as ArticleCardView).article, (model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[1] as ArticleCardView).article, (model.articles[1] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[2] as ArticleCardView).article, (model.articles[2] as ArticleCardView).config)
        }
    }

    /**
     * Empty because bind leaves no listeners or state of its own on the holder.
     */
    override fun clean() {
    }
}
