/*
 * Shows four article previews in a two-column block, using the layout resource named for one large
 * and two small images. The companion factory inflates that layout, and bind fills the slot views
 * article1 to article4 from the block's articles list, matched by position, through
 * ArticleViewHelper. Slots are read by fixed index, so the list needs at least four entries, and
 * any entry past the fourth is never shown.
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

class FourArticlesOneLargeTwoSmallImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * Giving the parent with attachToRoot false applies the parent's layout params to the new
         * view but leaves attaching it to the caller.
         */
        fun create(parent: ViewGroup?): FourArticlesOneLargeTwoSmallImages {
            val view = LayoutInflater.from(parent?.context).
            inflate(R.layout.article_composite_2column_4articles_1large_2small_images, parent, false)
            return FourArticlesOneLargeTwoSmallImages(view)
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
        // Only the first slot uses the bindArticle overload that takes the extra value 12. If a
        // slot id is missing from the layout, the safe call skips the block, so that entry's index
        // is never read.
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, 12, model.articles[0].config)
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
     * The holder keeps no fields of its own, so there is nothing to reset here, and every bind
     * rewrites each slot it finds.
     */
    override fun clean() {
    }

}
