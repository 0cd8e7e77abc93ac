/*
 * Fills a composite block with two article previews in a two-column layout that holds a single
 * image. create inflates that layout, and bind maps the views with ids article1 and article2 to
 * entries 0 and 1 of model.articles through ArticleViewHelper.bindArticle. Any slot whose id the
 * layout lacks is skipped, and its article is never read.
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

class TwoArticlesOneImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Requires model.articles to hold two or more entries, because both indexes are read without a
     * size check.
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
     * The holder stores no state of its own, so cleaning up needs no work.
     */
    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): TwoArticlesOneImage {
            // Only the layout resource tells this holder apart from TwoArticlesWithImages and
            // TwoArticlesNoImages, since their bind bodies are the same.
            val v = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_2articles_1image, parent, false)
            return TwoArticlesOneImage(v)
        }
    }
}
