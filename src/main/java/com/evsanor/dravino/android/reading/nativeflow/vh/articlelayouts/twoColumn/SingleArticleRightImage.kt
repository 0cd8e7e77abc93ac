/*
 * Binds one article preview into the two-column layout resource named for a right-hand image.
 * create inflates it, and bind sends articles[0] with its config to ArticleViewHelper, which works
 * on the article1 slot. Only the first list entry is used, so the block must not be empty.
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

class SingleArticleRightImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * The inflated view is not attached to the parent here, but it takes the parent's layout
         * params.
         */
        fun create(parent: ViewGroup?): SingleArticleRightImage {
            val view = LayoutInflater.from(parent?.context).
            inflate(R.layout.article_composite_2column_1article_right_image, parent, false)
            return SingleArticleRightImage(view)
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
        // The index is read only when the article1 view exists, so an empty list throws only if
        // the layout has that slot.
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, model.articles[0].config)
        }

    }

    /**
     * The holder stores nothing between binds, so there is nothing to clear.
     */
    override fun clean() {

    }
}
