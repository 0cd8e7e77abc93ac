/*
 * Binds a composite block of six article cards into a layout with six slots; the companion's
 * create builds the layout and bind fills it. bind goes through slot ids article1 to article6 in
 * order and pairs each with the card at index 0 to 5. It passes that card's article and config,
 * plus the flow listener, to ArticleViewHelper.bindArticle. The first two slots use the
 * bindArticle form that takes an extra integer argument of 9, and the other four use the form
 * without it.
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

class SixArticlesNoImages(itemView: View) :
    FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // A slot missing from the inflated layout is skipped without touching the model, so a card
        // is read only when its slot exists.
        itemView.findViewById<ViewGroup>(R.id.article1)
            ?.let {
                // The article and the config both come from the same list entry,
                // model.articles[0], which is cast twice to ArticleCardView; a non-card entry
                // there throws ClassCastException.
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[0] as ArticleCardView).article, 9,
                    (model.articles[0] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article2)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[1] as ArticleCardView).article, 9,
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
        // For slot article5 the block must hold at least five entries to reach index 4; a shorter
        // list throws IndexOutOfBoundsException here, after the first four slots are already
        // bound.
        itemView.findViewById<ViewGroup>(R.id.article5)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[4] as ArticleCardView).article,
                    (model.articles[4] as ArticleCardView).config
                )
            }
        itemView.findViewById<ViewGroup>(R.id.article6)
            ?.let {
                ArticleViewHelper.bindArticle(listener, it,
                    (model.articles[5] as ArticleCardView).article,
                    (model.articles[5] as ArticleCardView).config
                )
            }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?) =
            SixArticlesNoImages(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.article_composite_4column_6articles_no_images,
                    parent,
                    false
                ))
    }
}
