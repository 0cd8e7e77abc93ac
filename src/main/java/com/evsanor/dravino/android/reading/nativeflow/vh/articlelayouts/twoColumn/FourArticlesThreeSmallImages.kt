/*
 * Binds a composite block of four article previews into a two-column layout. create inflates the
 * layout once per holder, and each bind call maps articles[0] to articles[3] onto the views with
 * ids article1 to article4, in that order, through ArticleViewHelper. Reordering the block's list
 * changes which preview lands in which slot.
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

class FourArticlesThreeSmallImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * The view is inflated against the parent but not attached to it, so the parent's layout
         * params still shape it.
         */
        fun create(parent: ViewGroup?): FourArticlesThreeSmallImages {
            val view = LayoutInflater.from(parent?.context).
            inflate(R.layout.article_composite_2column_4articles, parent, false)
            return FourArticlesThreeSmallImages(view)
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
        // All four slots call the same bindArticle overload, with no extra value. Unlike the
        // one-large layout, no slot gets special sizing. A block with fewer than four articles
        // throws at the first index past its end, but only if that slot exists in the layout.
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, model.articles[0].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[1].article, model.articles[1].config)

        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[2].article, model.articles[2].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article4)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[3].article, model.articles[3].config)
        }

    }

    /**
     * No state is held between binds, so this is empty.
     */
    override fun clean() {
    }

}
