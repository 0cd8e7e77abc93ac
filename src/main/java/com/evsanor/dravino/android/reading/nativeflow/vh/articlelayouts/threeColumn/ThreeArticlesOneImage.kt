/*
 * Renders a composite block of three article cards into one inflated layout. create builds the
 * holder, and bind maps the first three cards onto the article1 to article3 groups. Unlike the
 * plain three-slot holders, it calls the bindArticle form that takes an extra integer. It passes
 * 10 for the first slot and 4 for each of the other two, so the first slot is configured
 * differently from the others.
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

class ThreeArticlesOneImage constructor(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * Inflated with attachToRoot false, so the new view is not yet part of parent.
         */
        fun create(parent: ViewGroup?): ThreeArticlesOneImage {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_3column_3articles_center_image, parent, false)
            return ThreeArticlesOneImage(view)
        }
    }

    /**
     * The block must hold at least three entries, each an ArticleCardView. Extra entries past
     * index 2 are ignored.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The 10 here differs from the 4 used for both later slots, so reordering the cards
        // changes how each is bound.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[0] as ArticleCardView).article, 10, (model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[1] as ArticleCardView).article, 4, (model.articles[1] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[2] as ArticleCardView).article, 4, (model.articles[2] as ArticleCardView).config)
        }
    }

    /**
     * No cleanup is needed, since bind keeps nothing on the holder.
     */
    override fun clean() {
    }
}
