/*
 * Shows one bookmarked article card as a list row. create inflates the bookmark row layout
 * detached from its parent. bind passes the whole row and the card's article to ArticleViewHelper,
 * then makes a tap on the row open that article through the listener. The flow matches the
 * one-image bookmark holder, with a different layout and no image lookup.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.download.pdf.PdfDocumentController
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

class BookmarkViewHolder(itemView: View) : FlowItemViewHolder<ArticleCardView>(itemView) {

    override fun bind(
        service: Service,
        model: ArticleCardView,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        with (itemView) {
            ArticleViewHelper.bindArticle(
                    listener,
                    this,
                    model.article
            )
            // Rebinding replaces the listener, so the lambda always opens the article of the
            // latest bound card.
            setOnClickListener { listener.showArticle(model.article) }
        }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): BookmarkViewHolder {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_native_bookmarks_item_view, parent, false)
            return BookmarkViewHolder(view)
        }
    }
}
