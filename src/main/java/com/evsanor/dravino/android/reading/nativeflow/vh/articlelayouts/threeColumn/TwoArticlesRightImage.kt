/*
 * Shows two articles side by side in the three-column layout whose resource is named for a
 * right-hand image. Unlike the left-image and no-image holders, the extra integer argument goes
 * with the first article, here 10, in slot article1. The second article, in article2, uses the
 * overload without it.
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

class TwoArticlesRightImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView){

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener,
                      pdfDocumentController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Needs at least two entries in model.articles. A slot view missing from the layout is
        // tolerated through the null-safe let.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, 10, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, model.articles[1].config)
        }
    }

    /**
     * No per-bind state is created, so this holder needs no cleanup on reuse.
     */
    override fun clean() {
    }

    companion object {

        fun create(parent: ViewGroup?): TwoArticlesRightImage {
            // The view is inflated against parent for layout parameters only and is attached by
            // the caller.
            val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_2articles_right_image, parent, false)
            return TwoArticlesRightImage(itemView)
        }
    }
}
