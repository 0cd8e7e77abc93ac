/*
 * Fills a three-slot row from a composite articles block. create inflates the layout into a
 * holder, and bind binds cards 0, 1 and 2 of the block to the article1, article2 and article3
 * groups through ArticleViewHelper.bindArticle. The first two slots use the plain call with
 * article and config. Only the third slot uses the form with an extra integer, passing 13.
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

class ThreeArticlesTwoImages constructor(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * The view gets parent's layout params but is not attached, leaving insertion to the
         * parent's owner.
         */
        fun create(parent: ViewGroup?): ThreeArticlesTwoImages {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_3column_3articles_2images, parent, false)
            return ThreeArticlesTwoImages(view)
        }
    }

    /**
     * model.articles must have three or more entries, each castable to ArticleCardView, or bind
     * throws before finishing.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[0] as ArticleCardView).article, (model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[1] as ArticleCardView).article, (model.articles[1] as ArticleCardView).config)
        }
        // Only this slot passes an extra value, 13. Moving that argument to another slot changes
        // how that slot is bound.
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[2] as ArticleCardView).article, 13, (model.articles[2] as ArticleCardView).config)
        }
    }

    /**
     * Left empty because the holder holds no per-bind state.
     */
    override fun clean() {
    }
}
