/*
 * Binds a composite block of three article cards into a two-column variant of the four-column flow
 * row. create inflates the layout, and bind maps the block's entries 0, 1 and 2 onto the slots
 * article1, article2 and article3 through ArticleViewHelper.bindArticle. Each call gets the flow
 * listener and that card's own config. No state is kept between binds, which is why clean is
 * empty.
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

class ThreeArticlesNoImages2Column(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Indexing and the ArticleCardView cast throw if the block has fewer than three entries or
        // holds another card type. If findViewById finds no slot, that article is skipped. Only
        // this first slot passes a number, 9, to the bindArticle overload that takes one.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[0] as ArticleCardView).article, 9, (model.articles[0] as ArticleCardView).config)
        }
        // The second and third slots use the overload without the number.
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[1] as ArticleCardView).article, (model.articles[1] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[2] as ArticleCardView).article, (model.articles[2] as ArticleCardView).config)
        }
    }

    companion object {
        /**
         * Passing false for attachToRoot returns the row unattached, while the parent still shapes
         * its layout params.
         */
        fun create(parent: ViewGroup?) = ThreeArticlesNoImages2Column(
            LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_4column_3articles_no_image_2_column, parent, false)
        )
    }

    override fun clean() {
        // no need
    }
}
