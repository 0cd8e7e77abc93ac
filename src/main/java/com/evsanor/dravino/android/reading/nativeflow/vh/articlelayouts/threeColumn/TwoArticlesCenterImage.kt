/*
 * Shows two article cards from a composite block in one row. create inflates the layout into a
 * holder. bind fills article1 and article2 from entries 0 and 1 through
 * ArticleViewHelper.bindArticle, passing 9 as the extra integer for both, so the two slots are
 * bound alike. Entries past index 1 are not shown.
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
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

class TwoArticlesCenterImage constructor(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * attachToRoot false means parent shapes the layout params but does not receive the view.
         */
        fun create(parent: ViewGroup?): TwoArticlesCenterImage {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_3column_2articles_center_image, parent, false)
            return TwoArticlesCenterImage(view)
        }
    }

    /**
     * Only two entries are read, so the block needs at least two, each an ArticleCardView, or bind
     * throws on the index or the cast.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // A missing slot is skipped and its card is then not touched.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[0] as ArticleCardView).article, 9, (model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles[1] as ArticleCardView).article, 9, (model.articles[1] as ArticleCardView).config)
        }
    }

    /**
     * Empty because bind keeps no state on the holder.
     */
    override fun clean() {
    }
}
