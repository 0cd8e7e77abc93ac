/*
 * Fills a three-slot layout from the first three cards of a CompositeArticlesBlock; the
 * companion's create builds the view and bind fills it. Slot ids article1, article2 and article3
 * take indexes 0, 1 and 2. Every slot uses the same bindArticle form, which receives only the
 * listener, the slot view, the article and the config.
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

/**
 * Declares no fields of its own; every bind reads the slots fresh from itemView and the model that
 * is passed in.
 */
class ThreeArticlesNoImage(itemView: View) :
    FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Precondition for a full bind: model.articles has at least three entries, all
        // ArticleCardView; with only two, binding article3 throws IndexOutOfBoundsException after
        // the first two slots are already bound.
        itemView.findViewById<ViewGroup>(R.id.article1)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[0] as ArticleCardView).article,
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
         * Inflating with attachToRoot false gives the view the parent's layout params without
         * adding it to the parent.
         */
        fun create(parent: ViewGroup?) =
            ThreeArticlesNoImage(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.article_composite_4column_3articles_no_image,
                    parent,
                    false
                ))
    }
}
