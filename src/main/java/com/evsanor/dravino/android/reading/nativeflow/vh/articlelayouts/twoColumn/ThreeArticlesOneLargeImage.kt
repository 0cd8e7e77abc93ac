/*
 * Binds three article previews into the two-column layout resource named for one large image.
 * create inflates it, and bind walks slots article1 to article3, giving each the list entry at the
 * same position, with its config, through ArticleViewHelper. Because the indexes are fixed, a
 * block with fewer than three articles throws on the first missing one that has a matching slot.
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

class ThreeArticlesOneLargeImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * The parent is used only to resolve layout params, because attachToRoot is false and the
         * caller attaches the view.
         */
        fun create(parent: ViewGroup?): ThreeArticlesOneLargeImage {
            val view = LayoutInflater.from(parent?.context).
            inflate(R.layout.article_composite_2column_3articles, parent, false)
            return ThreeArticlesOneLargeImage(view)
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
        // Every slot here uses the bindArticle overload without the extra value, including the
        // first one, unlike the no-image three-article layout.
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, model.articles[0].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[1].article, model.articles[1].config)

        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[2].article, model.articles[2].config)
        }

    }

    /**
     * There are no fields to reset, since each bind fills every slot found in the layout again.
     */
    override fun clean() {

    }
}
