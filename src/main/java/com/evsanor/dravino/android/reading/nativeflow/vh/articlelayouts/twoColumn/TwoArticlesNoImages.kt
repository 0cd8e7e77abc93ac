/*
 * Fills a composite block with two article previews in a two-column layout that has no images.
 * create inflates the layout, and bind passes the views with ids article1 and article2 to
 * ArticleViewHelper.bindArticle, together with the article and config at indexes 0 and 1 of
 * model.articles. A slot whose id is missing from the layout is left untouched.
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

class TwoArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Expects at least two entries in model.articles. Extra entries are ignored, and the size is
     * never checked.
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
     * bind keeps no references of its own, so there is nothing here to release.
     */
    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): TwoArticlesNoImages {
            // The view is inflated without being attached to parent, and parent only supplies the
            // context and layout params.
            val v = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_2articles_no_images, parent, false)
            return TwoArticlesNoImages(v)
        }
    }
}
