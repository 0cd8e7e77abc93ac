/*
 * Shows three article cards from a composite block in the four-column layout variant with one
 * image on two sides. The companion create inflates the view once, and every bind then writes
 * cards 0, 1 and 2 into the slots article1, article2 and article3. Each card goes through
 * ArticleViewHelper.bindArticle with the flow listener and its config. Because nothing is cached
 * on the holder, clean has nothing to release.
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

class ThreeArticlesOneImage2Column2Side(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // At least three ArticleCardView entries are required, or the list access or the cast
        // fails at runtime. A slot that is absent from the layout is passed over without error.
        // Slot one alone hands the number 10 to the bindArticle overload that accepts one.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[0] as ArticleCardView).article, 10, (model.articles[0] as ArticleCardView).config)
        }
        // The remaining two slots call the overload without the number.
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[1] as ArticleCardView).article, (model.articles[1] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[2] as ArticleCardView).article, (model.articles[2] as ArticleCardView).config)
        }
    }

    companion object {
        /**
         * With attachToRoot false the inflated row is not added to parent here, but it still gets
         * parent-based layout params.
         */
        fun create(parent: ViewGroup?) = ThreeArticlesOneImage2Column2Side(
            LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_4column_3articles_one_image_2_side, parent, false)
        )
    }

    override fun clean() {
        // no need
    }
}
