/*
 * Binds a composite block of four article cards into one layout with four slots. The companion's
 * create inflates that layout and wraps it in a holder, and bind then fills it from a
 * CompositeArticlesBlock. bind looks up each slot view by id and passes the matching card's
 * article and config, with the flow listener, to ArticleViewHelper.bindArticle. Slot ids article1
 * to article4 map to list indexes 0 to 3, so the block's article order decides which card lands in
 * which slot.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class FourArticlesWithImages(itemView: View) :
    FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Each slot is bound only if the layout has a view with that id; when findViewById returns
        // null, the let block is skipped and that card's entry in model.articles is never read.
        itemView.findViewById<ViewGroup>(R.id.article1)
            ?.let {
                // Precondition: model.articles holds at least four entries and each is an
                // ArticleCardView; otherwise indexing throws IndexOutOfBoundsException or the cast
                // throws ClassCastException.
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[0] as ArticleCardView).article,
                    (model.articles[0] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article2)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[1] as ArticleCardView).article,
                    (model.articles[1] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article3)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[2] as ArticleCardView).article,
                    (model.articles[2] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article4)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[3] as ArticleCardView).article,
                    (model.articles[3] as ArticleCardView).config
                )
            }
    }

    override fun clean() {
    }

    companion object {
        /**
         * With attachToRoot false, parent only supplies layout params and the inflated view is
         * returned unattached.
         */
        fun create(parent: ViewGroup?) =
            FourArticlesWithImages(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.article_composite_4column_4articles_4images,
                    parent,
                    false
                ))
    }
}
