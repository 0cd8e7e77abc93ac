/*
 * Binds three article previews into a two-column layout resource named for having no images.
 * create inflates the layout, and bind hands articles[0] to articles[2], in list order, to
 * ArticleViewHelper for slots article1 to article3. The block needs at least three entries, and
 * any later ones are not displayed.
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

class ThreeArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    companion object {
        /**
         * Inflating with the parent but attachToRoot false gives correct layout params and leaves
         * adding the view to the caller.
         */
        fun create(parent: ViewGroup?): ThreeArticlesNoImages {
            val view = LayoutInflater.from(parent?.context).
            inflate(R.layout.article_composite_2column_3articles_no_image, parent, false)
            return ThreeArticlesNoImages(view)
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
        // The first slot alone takes the overload with the extra value 10, which differs from the
        // 12 used in the four-article layout. Slots two and three use the plain overload.
        itemView.findViewById<ViewGroup>(R.id.article1)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[0].article, 10, model.articles[0].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[1].article, model.articles[1].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.apply {
            ArticleViewHelper.bindArticle(listener, this, model.articles[2].article, model.articles[2].config)
        }

    }

    /**
     * Nothing is cached on this holder, so this stays empty, and a rebind simply overwrites each
     * slot's content.
     */
    override fun clean() {

    }
}
