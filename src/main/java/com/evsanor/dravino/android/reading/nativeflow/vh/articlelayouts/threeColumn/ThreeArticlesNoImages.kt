/*
 * Builds one row of the reading flow from a composite articles block. The companion create
 * inflates a fixed layout into a new holder. bind then fills the child groups article1, article2
 * and article3, in that order, from the first three entries of the block's articles. It does this
 * by handing each slot and the flow listener to ArticleViewHelper.bindArticle. The holder keeps no
 * state between binds.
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

class ThreeArticlesNoImages constructor(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * attachToRoot is false, so the parent only supplies layout parameters and whoever owns
         * the parent adds the view.
         */
        fun create(parent: ViewGroup?): ThreeArticlesNoImages {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_3column_3articles_no_image, parent, false)
            return ThreeArticlesNoImages(view)
        }
    }

    /**
     * Entry i of model.articles fills slot article(i+1). The block must hold at least three
     * entries, each an ArticleCardView, or the index or the cast fails at run time.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // A slot missing from the layout is skipped, and its model entry is then never read.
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
     * Nothing to reset, since bind stores no field on this holder.
     */
    override fun clean() {
    }
}
