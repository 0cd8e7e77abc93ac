/*
 * Article card for the anchor layout. After the base ArticleViewHolder binding, it fills a
 * related-stories strip when the reading settings enable similar articles, and hides the strip
 * otherwise. Taps and context-menu requests on related stories go to the FlowListener as
 * single-article and full context-menu calls. The parallax offset is forwarded to the strip as
 * well.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;

import app.download.pdf.PdfDocumentController;

public class AnchorArticleViewHolder extends ArticleViewHolder {
    private RelatedStoriesView mRelatedStoriesView;

    public static AnchorArticleViewHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_anchor, parent, false);
        return new AnchorArticleViewHolder(v);
    }

    private AnchorArticleViewHolder(View itemView) {
        super(itemView);

        mRelatedStoriesView = (RelatedStoriesView) itemView.findViewById(R.id.related_stories);
    }

    @Override
    public void bind(Service service, ArticleCardView draviNoCard, final FlowListener listener, PdfDocumentController drawer, ArticlePreviewLayoutManager articlePreviewLayoutManager, FlowMode flowMode) {
        super.bind(service, draviNoCard, listener, drawer, articlePreviewLayoutManager, flowMode);
        // A layout without the related_stories view binds only the base card.
        if (mRelatedStoriesView == null) return;
        if (ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().getShowSimilarArticle()) {
            // The strip receives the card article's related articles and the layout manager's
            // maxWidth.
            mRelatedStoriesView.bind(draviNoCard.getArticle().getRelatedArticles(), articlePreviewLayoutManager.maxWidth, new RelatedStoriesView.Listener() {
                @Override
                public void showArticle(Article article) {
                    listener.showSingleArticle(article);
                }

                @Override
                public void showContextMenu(Article article, View v) {
                    listener.showFullContextMenu(article, v);
                }
            });
        } else {
            // Visibility is changed here only in the disabled case.
            mRelatedStoriesView.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyParallaxEffect(int actualParallaxEffect) {
        super.applyParallaxEffect(actualParallaxEffect);
        // The strip gets the same offset value the base class was given.
        mRelatedStoriesView.applyParallaxEffect(actualParallaxEffect);
    }
}
