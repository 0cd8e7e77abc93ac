/*
 * Fills a composite block with two article previews in a two-column layout that has images. create
 * inflates that layout, and bind hands the views with ids article1 and article2 to
 * ArticleViewHelper.bindArticle together with the article and config at indexes 0 and 1 of
 * model.articles. A slot whose id is absent is skipped, so its article is not read.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class TwoArticlesWithImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Needs at least two entries in model.articles, because indexes 0 and 1 are read directly.
     */
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, model.articles[1].config)
        }
    }

    /**
     * bind holds on to nothing beyond itemView, so this has nothing to undo.
     */
    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): TwoArticlesWithImages {
            // attachToRoot is false, and parent only provides the context and layout params for
            // the new view.
            val v = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_2articles, parent, false)
            return TwoArticlesWithImages(v)
        }
    }
}
