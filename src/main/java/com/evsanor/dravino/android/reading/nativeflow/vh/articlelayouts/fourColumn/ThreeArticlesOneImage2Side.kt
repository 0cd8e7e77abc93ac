/*
 * Binds three article cards from a composite block into the plain three-article four-column
 * layout. create inflates that layout, and bind assigns the block's first three entries, in order,
 * to the slots article1, article2 and article3. Each card is passed to
 * ArticleViewHelper.bindArticle with the listener and its own config. The holder caches nothing,
 * so clean stays empty.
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

class ThreeArticlesOneImage2Side(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The first three entries must exist and be ArticleCardView instances, or the indexing or
        // the cast throws. A slot id missing from the layout simply skips its article. The first
        // slot passes 9 to the numbered bindArticle overload.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[0] as ArticleCardView).article, 9, (model.articles[0] as ArticleCardView).config)
        }
        // The second and third slots omit the number and use the other overload.
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[1] as ArticleCardView).article, (model.articles[1] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { v ->
            ArticleViewHelper.bindArticle(listener, v, (model.articles[2] as ArticleCardView).article, (model.articles[2] as ArticleCardView).config)
        }
    }

    companion object {
        /**
         * false for attachToRoot keeps the view detached for the list to add, yet sized with
         * parent's layout params.
         */
        fun create(parent: ViewGroup?) = ThreeArticlesOneImage2Side(
            LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_4column_3articles, parent, false)
        )
    }

    override fun clean() {
        // no need
    }
}
