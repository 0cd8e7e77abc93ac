/*
 * Binds a composite block of exactly two articles into the two slots of a three-column layout.
 * create inflates the layout and wraps it in this holder. bind then puts the first article into
 * slot article1 and the second into article2, and passes 5 as an extra argument for the second
 * article only.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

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

class TwoArticlesLeftImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView){

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener,
                      pdfDocumentController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Indexes 0 and 1 are read without a check, so model.articles needs at least two entries
        // or this throws. A slot id missing from the layout only skips that article.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, 5, model.articles[1].config)
        }
    }

    /**
     * bind keeps no state of its own, so there is nothing to release here.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): TwoArticlesLeftImage {
            // attachToRoot is false, so the parent only supplies layout parameters and adding the
            // view is left to the caller.
            val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_2articles_left_image, parent, false)
            return TwoArticlesLeftImage(itemView)
        }
    }
}
