/*
 * Shows a composite block as a single article slot: bind finds the article1 view and hands it the
 * first entry's article and config, plus the number 10, through ArticleViewHelper. The factory
 * inflates the one-article layout without attaching it to the parent.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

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

class OneArticleOneImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Only index 0 is read, so any further articles in the block are not shown, and an empty
        // block throws here when the slot exists.
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, 10, model.articles[0].config) }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): OneArticleOneImage {
            return OneArticleOneImage(LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_1article, parent, false))
        }
    }
}
