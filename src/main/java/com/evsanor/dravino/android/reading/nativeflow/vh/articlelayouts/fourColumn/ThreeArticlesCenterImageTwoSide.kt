/*
 * Fills a three-slot layout from a CompositeArticlesBlock; the companion's create inflates the
 * layout and bind fills it. bind maps slot ids article1, article2 and article3 to model.articles
 * indexes 0, 1 and 2. It hands each card's article and config, with the flow listener, to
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

class ThreeArticlesCenterImageTwoSide(itemView: View) :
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
                // Only the first slot passes the extra integer argument, here 8, to bindArticle;
                // the other two slots use the form without it.
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[0] as ArticleCardView).article, 8,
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
         * inflate gets the parent but attachToRoot false, so the parent only supplies layout
         * params and the returned view is not yet added to it.
         */
        fun create(parent: ViewGroup?) =
            ThreeArticlesCenterImageTwoSide(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.article_composite_4column_3articles_center_2_side,
                    parent,
                    false
                ))
    }
}
