/*
 * Fills a three-slot layout, inflated by the companion's create, from a CompositeArticlesBlock.
 * bind pairs slot ids article1 to article3 with model.articles indexes 0 to 2. It passes each
 * card's article and config, with the flow listener, to ArticleViewHelper.bindArticle. Unlike the
 * first slot, the second and third slots pass an extra integer argument of 5.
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

class ThreeArticlesCenterImageTwoSideOneRow(itemView: View) :
    FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The slot lookup is null-safe, so a layout without article1 leaves index 0 unread; when
        // the slot exists, the entry must be an ArticleCardView or the cast throws
        // ClassCastException.
        itemView.findViewById<ViewGroup>(R.id.article1)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[0] as ArticleCardView).article,
                    (model.articles[0] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article2)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[1] as ArticleCardView).article, 5,
                    (model.articles[1] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article3)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[2] as ArticleCardView).article, 5,
                    (model.articles[2] as ArticleCardView).config
                )
            }
    }

    override fun clean() {
    }

    companion object {
        /**
         * The view is inflated against parent with attachToRoot false, so it takes the parent's
         * layout params but is returned unattached for the holder to wrap.
         */
        fun create(parent: ViewGroup?) =
            ThreeArticlesCenterImageTwoSideOneRow(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.article_composite_4column_3articles_center_2_side_one_row,
                    parent,
                    false
                )
            )
    }
}
