/*
 * Fills a three-slot layout from a CompositeArticlesBlock: the companion's create inflates the
 * view, then bind pairs slot ids article1 to article3 with model.articles indexes 0 to 2. For each
 * slot it hands the card's article and config, plus the flow listener, to
 * ArticleViewHelper.bindArticle.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class ThreeArticlesNoImage2SideWithImage(itemView: View) :
    FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        itemView.findViewById<ViewGroup>(R.id.article1)
            ?.let {
                // Only the first slot passes an extra integer argument, 11, so it uses the longer
                // bindArticle form; slots two and three use the form without it.
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[0] as ArticleCardView).article, 11,
                    (model.articles[0] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article2)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[1] as ArticleCardView).article,
                    (model.articles[1] as ArticleCardView).config
                )
            }
        // Slots are bound one after another, so an exception on an earlier slot, such as a
        // non-card entry at index 1, stops bind before this slot is reached.
        itemView.findViewById<ViewGroup>(R.id.article3)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[2] as ArticleCardView).article,
                    (model.articles[2] as ArticleCardView).config
                )
            }
    }

    override fun clean() {
    }

    companion object {
        /**
         * attachToRoot is false, so parent only provides layout params and the new view is
         * returned unattached.
         */
        fun create(parent: ViewGroup?) =
            ThreeArticlesNoImage2SideWithImage(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.article_composite_4column_3articles_no_image_2_side_image,
                    parent,
                    false
                ))
    }
}
