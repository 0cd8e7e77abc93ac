/*
 * Fills a two-article composite block into the three-column layout whose resource is named for
 * having no image. create inflates that layout for a parent. bind routes the first article to slot
 * article1 and the second to article2. The second goes through the bindArticle overload that takes
 * an extra integer, here 4.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import app.download.pdf.PdfDocumentController

class TwoArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView){

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener,
                      pdfDocumentController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {

        // A block with fewer than two articles throws on this indexing. By contrast, a slot view
        // absent from the layout just skips its article.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, 4, model.articles[1].config)
        }
    }

    /**
     * Empty because bind creates nothing that has to be released when the holder is reused.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): TwoArticlesNoImages {
            // Passing parent with attachToRoot false gives the view the parent's layout parameters
            // without adding it to the parent.
            val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_2articles_no_image, parent, false)
            return TwoArticlesNoImages(itemView)
        }
    }
}
