/*
 * Fills a four-slot composite block: the views article1 to article4 each take the article and
 * config at the matching index, 0 to 3, of the block's articles list and hand them to
 * ArticleViewHelper. Slots are found on every bind, and a slot absent from the layout is skipped,
 * so its entry is never read. clean is empty because the holder keeps no state between binds.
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

class FourArticlesTwoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, model.articles[0].config) }
        itemView.findViewById<ViewGroup>(R.id.article2)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[1].article, model.articles[1].config) }
        itemView.findViewById<ViewGroup>(R.id.article3)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[2].article, model.articles[2].config) }
        // Index 3 is the highest read, so a block with fewer than four articles throws once a slot
        // past its end is present; any articles beyond four are ignored.
        itemView.findViewById<ViewGroup>(R.id.article4)?.apply{ ArticleViewHelper.bindArticle(listener, this, model.articles[3].article, model.articles[3].config) }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): FourArticlesTwoImages {
            return FourArticlesTwoImages(LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_4articles_2images, parent, false))
        }
    }
}
