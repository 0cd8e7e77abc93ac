/*
 * Fills a six-slot composite block: the views article1 to article6 each receive the article and
 * config at indexes 0 to 5 of the block's articles list via ArticleViewHelper. Every slot is
 * looked up on each bind rather than cached, and the safe call skips a slot the layout lacks,
 * leaving its list entry unread. No state survives between binds, so clean does nothing.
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

class SixArticlesWithImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, model.articles[0].config) }
        itemView.findViewById<ViewGroup>(R.id.article2)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[1].article, model.articles[1].config) }
        itemView.findViewById<ViewGroup>(R.id.article3)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[2].article, model.articles[2].config) }
        itemView.findViewById<ViewGroup>(R.id.article4)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[3].article, model.articles[3].config) }
        itemView.findViewById<ViewGroup>(R.id.article5)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[4].article, model.articles[4].config) }
        // The highest index read is 5: a block of five articles throws here if the article6 slot
        // exists, while a seventh article would not be shown.
        itemView.findViewById<ViewGroup>(R.id.article6)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[5].article, model.articles[5].config) }
    }

    override fun clean() {
    }

    companion object {
        /**
         * parent should be non-null, since LayoutInflater.from needs its context. Passing
         * attachToRoot as false keeps the view detached so the list can add it itself.
         */
        fun create(parent: ViewGroup?): SixArticlesWithImages {
            return SixArticlesWithImages(LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_6articles, parent, false))
        }
    }
}
