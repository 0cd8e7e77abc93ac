/*
 * Fills a five-slot composite block: each of the views article1 to article5 gets the article and
 * config at the same index of the block's articles list. Each slot is looked up again on every
 * bind, and a slot missing from the layout is skipped without reading its entry. Only the first
 * slot also passes the number 9 to ArticleViewHelper. Nothing is held between binds, so clean has
 * nothing to reset.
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

class FiveArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun clean() {
    }

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, 9, model.articles[0].config) }
        itemView.findViewById<ViewGroup>(R.id.article2)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[1].article, model.articles[1].config) }
        itemView.findViewById<ViewGroup>(R.id.article3)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[2].article, model.articles[2].config) }
        itemView.findViewById<ViewGroup>(R.id.article4)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[3].article, model.articles[3].config) }
        // This reaches index 4, so with this slot present a block of four articles throws here;
        // shorter blocks fail at their first missing index, and articles past the fifth are never
        // shown.
        itemView.findViewById<ViewGroup>(R.id.article5)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[4].article, model.articles[4].config) }
    }

    companion object {
        fun create(parent: ViewGroup?): FiveArticlesNoImages {
            return FiveArticlesNoImages(LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_5articles, parent, false))
        }
    }
}
