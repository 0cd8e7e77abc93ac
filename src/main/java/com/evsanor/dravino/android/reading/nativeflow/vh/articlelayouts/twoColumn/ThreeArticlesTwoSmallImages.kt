/*
 * Fills a composite block with three article previews in one inflated two-column layout. create
 * inflates the layout, and bind then fills its slot views article1, article2 and article3 from
 * indexes 0, 1 and 2 of model.articles through ArticleViewHelper.bindArticle. A slot whose id is
 * missing from the layout is skipped, and its article is never read. The holder keeps no state of
 * its own between bind calls.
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

class ThreeArticlesTwoSmallImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Assumes model.articles has at least three entries, because the indexes are never checked
     * against its size.
     */
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            // The first slot alone goes through the bindArticle overload that takes an extra
            // integer (12). The other two slots use the shorter overload.
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, 12, model.articles[0].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, model.articles[1].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[2].article, model.articles[2].config)
        }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesTwoSmallImages {
            // parent gives the context and layout params, and attachToRoot is false so that the
            // holder's container can add the view.
            val v = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_3articles_2small_images, parent, false)
            return ThreeArticlesTwoSmallImages(v)
        }
    }
}
