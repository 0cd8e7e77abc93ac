/*
 * Click listener that hands a stored item to one of three ArticleDetailsView handlers according to
 * kind, so links, related links and videos share one class.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.View;

import com.evsanor.dravino.android.core.layout.ArticleVideo;
import com.evsanor.dravino.android.core.layout.RelatedLink;

public final class ArticleDetailsItemClickListener implements View.OnClickListener {
    /**
     * Held as Object; its runtime type must match kind: a String for 0, a RelatedLink for 1 and an
     * ArticleVideo otherwise, or onClick throws ClassCastException.
     */
    public final Object item;
    public final int kind;
    public final ArticleDetailsView view;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ArticleDetailsView.onLinkClick(this.view, (String) this.item, view);
                return;
            case 1:
                ArticleDetailsView.onRelatedLinkClick(this.view, (RelatedLink) this.item, view);
                return;
            default:
                ArticleDetailsView.onVideoClick(this.view, (ArticleVideo) this.item, view);
        }
    }

    public ArticleDetailsItemClickListener(ArticleDetailsView view, Object item, int kind) {
        this.kind = kind;
        this.view = view;
        this.item = item;
    }
}
