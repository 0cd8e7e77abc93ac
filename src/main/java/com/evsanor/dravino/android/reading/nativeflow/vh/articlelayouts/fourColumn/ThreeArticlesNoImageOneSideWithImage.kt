/*
 * Fills a four-column flow row with three article cards from one composite block. The companion
 * create inflates the row's layout, and bind then fills the slots article1, article2 and article3
 * from the block's first three entries, in list order. Each slot is handed to
 * ArticleViewHelper.bindArticle together with the flow listener and that card's config. clean does
 * no work, so the holder keeps no state between binds.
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

class ThreeArticlesNoImageOneSideWithImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The block needs at least three entries, each an ArticleCardView, or the indexing or the
        // cast throws. A slot id missing from the inflated layout is skipped without error. The
        // first two slots pass 12 and 14 to the bindArticle overload that takes a number.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[0] as ArticleCardView).article, 12, (model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[1] as ArticleCardView).article, 14, (model.articles[1] as ArticleCardView).config)
        }
        // The third slot uses the overload without the number, so only the two slots above get a
        // number.
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[2] as ArticleCardView).article, (model.articles[2] as ArticleCardView).config)
        }
    }

    companion object {
        /**
         * attachToRoot is false, so the view comes back unattached for the list to add, while
         * parent still supplies its layout params.
         */
        fun create(parent: ViewGroup?) = ThreeArticlesNoImageOneSideWithImage(
            LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false)
        )
    }

    override fun clean() {
        // no need
    }
}
