/*
 * Binds the first article of a composite block into a two-column layout with one slot. create
 * inflates the layout, and bind passes articles[0] and its config to ArticleViewHelper. The block
 * must hold at least one article, and any further entries are ignored.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.download.pdf.PdfDocumentController
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

class SingleArticle(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * attachToRoot is false, so the parent only provides layout params and the caller attaches
         * the view.
         */
        fun create(parent: ViewGroup?): SingleArticle {
            val view = LayoutInflater.from(parent?.context).
            inflate(R.layout.article_composite_2column_1article, parent, false)
            return SingleArticle(view)
        }
    }

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The lookup is a safe call: if the layout has no article1, nothing is bound and
        // articles[0] is never read.
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, model.articles[0].config)
        }

    }

    /**
     * No fields exist to release, so cleaning needs no work.
     */
    override fun clean() {

    }
}
