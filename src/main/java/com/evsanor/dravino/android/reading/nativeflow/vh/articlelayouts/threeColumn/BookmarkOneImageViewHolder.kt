/*
 * Shows one bookmarked article card as a list row whose layout includes an image container. The
 * factory inflates the row without attaching it to the parent, and the constructor looks up the
 * image container once. bind hands the whole row and the card's article to ArticleViewHelper, then
 * makes a tap anywhere on the row open that article through the listener.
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

class BookmarkOneImageViewHolder(itemView: View) : FlowItemViewHolder<ArticleCardView>(itemView) {
    /**
     * Declared non-null, so construction fails if the inflated layout has no view with this id.
     */
    val image: View = itemView.findViewById(R.id.image_container)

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
            // setOnClickListener replaces any earlier listener, so after rebinding a tap opens the
            // newly bound article.
            setOnClickListener { listener.showArticle(model.article) }
        }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): BookmarkOneImageViewHolder {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_native_bookmarks_one_image_item_view, parent, false)
            return BookmarkOneImageViewHolder(view)
        }
    }
}
